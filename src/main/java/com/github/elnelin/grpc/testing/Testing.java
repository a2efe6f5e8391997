/*
 * Builds the protobuf file descriptor for the TestPayload message once, in a static initializer,
 * from serialized descriptor data, then derives the message descriptor and its field accessor
 * table from it. The steps run in order: the assigner callback must store the root descriptor
 * before getDescriptor is read to fill the two fields.
 */
package com.github.elnelin.grpc.testing;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Testing {
  private Testing() {}
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // Upcasts so both overloads share one body, which registers nothing.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  static final Descriptors.Descriptor
    internal_static_testingpb_TestPayload_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_testingpb_TestPayload_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\033proto/testing/testing.proto\022\ttestingpb" +
      "\"\037\n\013TestPayload\022\020\n\010msg_body\030\001 \001(\014BT\n\037co" +
      "m.github.elnelin.grpc.testingP\001Z/gi" +
      "thub.com/elnelin/iotex-proto/golang" +
      "/testingpbb\006proto3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            // Stores the built root so getDescriptor works in the lines below; returning null
            // supplies no extension registry.
            descriptor = root;
            return null;
          }
        };
    // The dependency array is empty, so the descriptor data must resolve on its own.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Takes the first message type as TestPayload's descriptor.
    internal_static_testingpb_TestPayload_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // "MsgBody" is the accessor name stem for the one listed field, matching getMsgBody.
    internal_static_testingpb_TestPayload_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_testingpb_TestPayload_descriptor,
        new String[] { "MsgBody", });
  }


}
