package com.github.elnelin.grpc.testing;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the TestPayload message and its builder, so callers can read msgBody
 * from either one.
 */
public interface TestPayloadOrBuilder
    extends MessageOrBuilder {

  /**
   * <code>bytes msg_body = 1;</code>
   * @return The msgBody.
   */
  ByteString getMsgBody();
}
