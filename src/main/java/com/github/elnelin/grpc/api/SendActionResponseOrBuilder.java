/*
 * Getters for the action hash, as text or UTF-8 bytes, shared by message and Builder.
 */
package com.github.elnelin.grpc.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface SendActionResponseOrBuilder extends MessageOrBuilder {
    String getActionHash();

    ByteString getActionHashBytes();
}
