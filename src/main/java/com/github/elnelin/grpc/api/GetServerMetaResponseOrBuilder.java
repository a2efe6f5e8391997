/*
 * Read-only view shared by GetServerMetaResponse and its Builder, so callers can read the optional
 * ServerMeta field from either one.
 */
package com.github.elnelin.grpc.api;

import com.github.elnelin.grpc.types.ServerMeta;
import com.github.elnelin.grpc.types.ServerMetaOrBuilder;
import com.google.protobuf.MessageOrBuilder;

/**
 * Protobuf type {@code iotexapi.GetServerMetaResponse}
 */
public interface GetServerMetaResponseOrBuilder extends
    MessageOrBuilder {

  boolean hasServerMeta();

  ServerMeta getServerMeta();

  ServerMetaOrBuilder getServerMetaOrBuilder();
}
