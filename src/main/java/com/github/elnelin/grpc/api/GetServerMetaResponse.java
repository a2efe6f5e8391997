/*
 * Holds a protocol buffers message with one optional nested ServerMeta at field number 1, and
 * converts it to and from the wire format. Every static parseFrom overload goes through PARSER
 * into the stream constructor. That constructor reads tags until the input ends, merges repeated
 * occurrences of field 1 and keeps fields it does not recognise. Instances are immutable, so
 * changes go through the nested Builder, whose buildPartial copies the field from whichever holder
 * is active into a new message. Serialized size and hash are cached on first use.
 */
package com.github.elnelin.grpc.api;

import com.github.elnelin.grpc.types.ServerMeta;
import com.github.elnelin.grpc.types.ServerMetaOrBuilder;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GetServerMetaResponse extends GeneratedMessageV3 implements GetServerMetaResponseOrBuilder {
   private static final long serialVersionUID = 0L;
   public static final int SERVERMETA_FIELD_NUMBER = 1;
   /**
    * Null means the field is unset; the getters then return ServerMeta's default instance rather
    * than null, so hasServerMeta is the only way to tell an unset field from one set to the
    * default value.
    */
   private ServerMeta serverMeta_;
   /**
    * Cache for isInitialized: -1 means not computed yet, 0 means false, 1 means true.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Shared empty message with the field unset; toBuilder and Builder.mergeFrom compare against it
    * by identity so they can skip copying.
    */
   private static final GetServerMetaResponse DEFAULT_INSTANCE = new GetServerMetaResponse();
   /**
    * Parsing paths end up in the stream constructor through this parser; parsePartialFrom does not
    * check initialization.
    */
   private static final Parser<GetServerMetaResponse> PARSER = new AbstractParser<GetServerMetaResponse>() {
      public GetServerMetaResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new GetServerMetaResponse(input, extensionRegistry);
      }
   };

   /**
    * Used by Builder.buildPartial; the superclass takes the unknown fields from the builder, and
    * the caller then sets serverMeta_.
    */
   private GetServerMetaResponse(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Leaves serverMeta_ null; used for the default instance and as the starting state for parsing.
    */
   private GetServerMetaResponse() {
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   private GetServerMetaResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      // A registry is required even though this message declares no extensions.
      if (extensionRegistry == null) {
         throw new NullPointerException();
      } else {
         boolean done = false;
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

         try {
            while(!done) {
               // readTag returns 0 at the end of input, which ends the loop.
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
               case 10:
                  ServerMeta.Builder subBuilder = null;
                  // If field 1 appeared earlier in the same input, the new occurrence is merged
                  // into the old one instead of replacing it.
                  if (this.serverMeta_ != null) {
                     subBuilder = this.serverMeta_.toBuilder();
                  }

                  this.serverMeta_ = (ServerMeta)input.readMessage(ServerMeta.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeFrom(this.serverMeta_);
                     this.serverMeta_ = subBuilder.buildPartial();
                  }
                  break;
               default:
                  // Unrecognised tags are stored in unknownFields so they are written back out by
                  // writeTo; a false result, such as on an end-group tag, also stops the loop.
                  if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so that Builder.mergeFrom can still merge
            // whatever was read before the error.
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            // Runs on both success and failure, so even an unfinished message carries the unknown
            // fields read so far.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
         }

      }
   }

   /**
    * The descriptor and accessor table come from Api and back the reflection-based methods, such
    * as setField in Builder.
    */
   public static final Descriptors.Descriptor getDescriptor() {
      return Api.internal_static_iotexapi_GetServerMetaResponse_descriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return Api.internal_static_iotexapi_GetServerMetaResponse_fieldAccessorTable
         .ensureFieldAccessorsInitialized(GetServerMetaResponse.class, GetServerMetaResponse.Builder.class);
   }

   public boolean hasServerMeta() {
      return this.serverMeta_ != null;
   }

   public ServerMeta getServerMeta() {
      return this.serverMeta_ == null ? ServerMeta.getDefaultInstance() : this.serverMeta_;
   }

   public ServerMetaOrBuilder getServerMetaOrBuilder() {
      return this.getServerMeta();
   }

   /**
    * The message declares no required fields, so the first call stores 1 and later calls return
    * true from the cache.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Writes field 1 only when it is set, then the unknown fields, so an empty message with no
    * unknown fields writes zero bytes.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.serverMeta_ != null) {
         output.writeMessage(1, this.getServerMeta());
      }

      this.unknownFields.writeTo(output);
   }

   public int getSerializedSize() {
      // -1 means the size has not been computed; because the message is immutable, the cached
      // value stays valid.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (this.serverMeta_ != null) {
            // computeMessageSize counts the tag and the length prefix as well as the nested
            // message's own bytes.
            size += CodedOutputStream.computeMessageSize(1, this.getServerMeta());
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Equal only when both messages have or both lack field 1, any set values are equal, and the
    * unknown fields match; an object of another type falls back to the superclass comparison.
    */
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof GetServerMetaResponse)) {
         return super.equals(obj);
      } else {
         GetServerMetaResponse other = (GetServerMetaResponse)obj;
         if (this.hasServerMeta() != other.hasServerMeta()) {
            return false;
         } else if (this.hasServerMeta() && !this.getServerMeta().equals(other.getServerMeta())) {
            return false;
         } else {
            return this.unknownFields.equals(other.unknownFields);
         }
      }
   }

   public int hashCode() {
      // 0 marks a hash that has not been computed; a hash that happens to equal 0 is recomputed on
      // each call but is still correct.
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      } else {
         int hash = 41;
         hash = 19 * hash + getDescriptor().hashCode();
         if (this.hasServerMeta()) {
            // Mixes in the field number before the value, so a message with the field set hashes
            // differently from one without it.
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getServerMeta().hashCode();
         }

         hash = 29 * hash + this.unknownFields.hashCode();
         this.memoizedHashCode = hash;
         return hash;
      }
   }

   /**
    * The byte-source overloads raise only InvalidProtocolBufferException; the InputStream and
    * CodedInputStream overloads further down can also raise a plain IOException.
    */
   public static GetServerMetaResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (GetServerMetaResponse)PARSER.parseFrom(data);
   }

   public static GetServerMetaResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (GetServerMetaResponse)PARSER.parseFrom(data, extensionRegistry);
   }

   public static GetServerMetaResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (GetServerMetaResponse)PARSER.parseFrom(data);
   }

   public static GetServerMetaResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (GetServerMetaResponse)PARSER.parseFrom(data, extensionRegistry);
   }

   public static GetServerMetaResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (GetServerMetaResponse)PARSER.parseFrom(data);
   }

   public static GetServerMetaResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (GetServerMetaResponse)PARSER.parseFrom(data, extensionRegistry);
   }

   public static GetServerMetaResponse parseFrom(InputStream input) throws IOException {
      return (GetServerMetaResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static GetServerMetaResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (GetServerMetaResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   /**
    * Expects a varint length prefix before the message bytes, so several messages can be read one
    * after another from the same stream.
    */
   public static GetServerMetaResponse parseDelimitedFrom(InputStream input) throws IOException {
      return (GetServerMetaResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }

   public static GetServerMetaResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (GetServerMetaResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }

   public static GetServerMetaResponse parseFrom(CodedInputStream input) throws IOException {
      return (GetServerMetaResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
   }

   public static GetServerMetaResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (GetServerMetaResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }

   public GetServerMetaResponse.Builder newBuilderForType() {
      return newBuilder();
   }

   public static GetServerMetaResponse.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Starts from an empty builder and merges in prototype's set field and unknown fields.
    */
   public static GetServerMetaResponse.Builder newBuilder(GetServerMetaResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   public GetServerMetaResponse.Builder toBuilder() {
      // The default instance has nothing to copy, so a fresh Builder is returned without a merge.
      return this == DEFAULT_INSTANCE ? new GetServerMetaResponse.Builder() : (new GetServerMetaResponse.Builder()).mergeFrom(this);
   }

   protected GetServerMetaResponse.Builder newBuilderForType(BuilderParent parent) {
      GetServerMetaResponse.Builder builder = new GetServerMetaResponse.Builder(parent);
      return builder;
   }

   public static GetServerMetaResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<GetServerMetaResponse> parser() {
      return PARSER;
   }

   public Parser<GetServerMetaResponse> getParserForType() {
      return PARSER;
   }

   public GetServerMetaResponse getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Mutable counterpart of the message. After getServerMetaBuilder is called, the field lives in
    * serverMetaBuilder_ and serverMeta_ stays null, so each accessor checks the field builder
    * first.
    */
   public static final class Builder extends GeneratedMessageV3.Builder<GetServerMetaResponse.Builder> implements GetServerMetaResponseOrBuilder {
      private ServerMeta serverMeta_;
      private SingleFieldBuilderV3<ServerMeta, ServerMeta.Builder, ServerMetaOrBuilder> serverMetaBuilder_;

      public static final Descriptors.Descriptor getDescriptor() {
         return Api.internal_static_iotexapi_GetServerMetaResponse_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return Api.internal_static_iotexapi_GetServerMetaResponse_fieldAccessorTable
            .ensureFieldAccessorsInitialized(GetServerMetaResponse.class, GetServerMetaResponse.Builder.class);
      }

      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
         super(parent);
         this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
         if (GetServerMetaResponse.alwaysUseFieldBuilders) {
         }

      }

      public GetServerMetaResponse.Builder clear() {
         super.clear();
         // Drops the nested field builder too, so a later getServerMetaBuilder starts again from
         // the default ServerMeta.
         if (this.serverMetaBuilder_ == null) {
            this.serverMeta_ = null;
         } else {
            this.serverMeta_ = null;
            this.serverMetaBuilder_ = null;
         }

         return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
         return Api.internal_static_iotexapi_GetServerMetaResponse_descriptor;
      }

      public GetServerMetaResponse getDefaultInstanceForType() {
         return GetServerMetaResponse.getDefaultInstance();
      }

      /**
       * isInitialized always returns true for this type, so build never throws here and acts like
       * buildPartial.
       */
      public GetServerMetaResponse build() {
         GetServerMetaResponse result = this.buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      public GetServerMetaResponse buildPartial() {
         GetServerMetaResponse result = new GetServerMetaResponse(this);
         // Takes the value from whichever holder is active; if serverMeta_ is null, the field
         // stays unset in the result.
         if (this.serverMetaBuilder_ == null) {
            result.serverMeta_ = this.serverMeta_;
         } else {
            result.serverMeta_ = (ServerMeta)this.serverMetaBuilder_.build();
         }

         this.onBuilt();
         return result;
      }

      public GetServerMetaResponse.Builder clone() {
         return (GetServerMetaResponse.Builder)super.clone();
      }

      public GetServerMetaResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return (GetServerMetaResponse.Builder)super.setField(field, value);
      }

      public GetServerMetaResponse.Builder clearField(Descriptors.FieldDescriptor field) {
         return (GetServerMetaResponse.Builder)super.clearField(field);
      }

      public GetServerMetaResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return (GetServerMetaResponse.Builder)super.clearOneof(oneof);
      }

      public GetServerMetaResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return (GetServerMetaResponse.Builder)super.setRepeatedField(field, index, value);
      }

      public GetServerMetaResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return (GetServerMetaResponse.Builder)super.addRepeatedField(field, value);
      }

      public GetServerMetaResponse.Builder mergeFrom(Message other) {
         // Messages of the same type take the typed path below; any other message goes through the
         // descriptor-based merge in the superclass.
         if (other instanceof GetServerMetaResponse) {
            return this.mergeFrom((GetServerMetaResponse)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public GetServerMetaResponse.Builder mergeFrom(GetServerMetaResponse other) {
         // Identity check: merging the default instance changes nothing, so onChanged is not
         // called.
         if (other == GetServerMetaResponse.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasServerMeta()) {
               // Merges rather than replaces, so fields of the nested ServerMeta that are set only
               // in this builder survive.
               this.mergeServerMeta(other.getServerMeta());
            }

            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
         }
      }

      public GetServerMetaResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         GetServerMetaResponse parsedMessage = null;

         try {
            // On a parse error, the finally block still merges the partly read message before the
            // error is rethrown, so the builder keeps whatever was decoded.
            parsedMessage = (GetServerMetaResponse)GetServerMetaResponse.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsedMessage = (GetServerMetaResponse)e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if (parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }

         }

         return this;
      }

      public boolean hasServerMeta() {
         // Counts as set whenever either holder is active, so once a field builder exists the
         // field is present even if nothing was written to it.
         return this.serverMetaBuilder_ != null || this.serverMeta_ != null;
      }

      public ServerMeta getServerMeta() {
         if (this.serverMetaBuilder_ == null) {
            return this.serverMeta_ == null ? ServerMeta.getDefaultInstance() : this.serverMeta_;
         } else {
            return (ServerMeta)this.serverMetaBuilder_.getMessage();
         }
      }

      public GetServerMetaResponse.Builder setServerMeta(ServerMeta value) {
         if (this.serverMetaBuilder_ == null) {
            // Null is rejected here only on the plain-value path; when a field builder is active,
            // value goes straight to setMessage.
            if (value == null) {
               throw new NullPointerException();
            }

            this.serverMeta_ = value;
            this.onChanged();
         } else {
            this.serverMetaBuilder_.setMessage(value);
         }

         return this;
      }

      public GetServerMetaResponse.Builder setServerMeta(ServerMeta.Builder builderForValue) {
         if (this.serverMetaBuilder_ == null) {
            // builderForValue is built right away, so later edits to it do not reach this builder.
            this.serverMeta_ = builderForValue.build();
            this.onChanged();
         } else {
            this.serverMetaBuilder_.setMessage(builderForValue.build());
         }

         return this;
      }

      public GetServerMetaResponse.Builder mergeServerMeta(ServerMeta value) {
         if (this.serverMetaBuilder_ == null) {
            if (this.serverMeta_ != null) {
               // An existing value is merged with value, with fields set in value taking
               // precedence; an unset field just takes value as it is.
               this.serverMeta_ = ServerMeta.newBuilder(this.serverMeta_).mergeFrom(value).buildPartial();
            } else {
               this.serverMeta_ = value;
            }

            this.onChanged();
         } else {
            this.serverMetaBuilder_.mergeFrom(value);
         }

         return this;
      }

      public GetServerMetaResponse.Builder clearServerMeta() {
         if (this.serverMetaBuilder_ == null) {
            // Also discards any field builder, so ServerMeta.Builder objects handed out earlier no
            // longer affect this builder.
            this.serverMeta_ = null;
            this.onChanged();
         } else {
            this.serverMeta_ = null;
            this.serverMetaBuilder_ = null;
         }

         return this;
      }

      /**
       * Moves the field into builder form; edits made on the returned ServerMeta.Builder appear in
       * later getServerMeta and buildPartial calls.
       */
      public ServerMeta.Builder getServerMetaBuilder() {
         this.onChanged();
         return (ServerMeta.Builder)this.getServerMetaFieldBuilder().getBuilder();
      }

      public ServerMetaOrBuilder getServerMetaOrBuilder() {
         if (this.serverMetaBuilder_ != null) {
            return (ServerMetaOrBuilder)this.serverMetaBuilder_.getMessageOrBuilder();
         } else {
            return this.serverMeta_ == null ? ServerMeta.getDefaultInstance() : this.serverMeta_;
         }
      }

      private SingleFieldBuilderV3<ServerMeta, ServerMeta.Builder, ServerMetaOrBuilder> getServerMetaFieldBuilder() {
         if (this.serverMetaBuilder_ == null) {
            // Seeds the field builder with the current value, or the default instance if the field
            // is unset, then nulls serverMeta_ so that only one holder is active.
            this.serverMetaBuilder_ = new SingleFieldBuilderV3<>(this.getServerMeta(), this.getParentForChildren(), this.isClean());
            this.serverMeta_ = null;
         }

         return this.serverMetaBuilder_;
      }

      public final GetServerMetaResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return (GetServerMetaResponse.Builder)super.setUnknownFields(unknownFields);
      }

      public final GetServerMetaResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
         return (GetServerMetaResponse.Builder)super.mergeUnknownFields(unknownFields);
      }

      /**
       * The message declares no required fields, so a builder is always complete.
       */
      public final boolean isInitialized() {
         return true;
      }
   }
}
