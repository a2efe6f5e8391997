package com.github.elnelin.grpc.types;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read accessors shared by ChainMeta and its Builder, so code can read fields from either without
 * building a message. The getters return zero or default values for unset fields.
 */
public interface ChainMetaOrBuilder extends MessageOrBuilder {

  /**
   * <code>uint64 height = 1;</code>
   * @return The height.
   */
  long getHeight();

  /**
   * <pre>
   * total number of actions
   * </pre>
   *
   * <code>int64 numActions = 2;</code>
   * @return The numActions.
   */
  long getNumActions();

  /**
   * <pre>
   * tps is the blockchain's TPS
   * </pre>
   *
   * <code>int64 tps = 3;</code>
   * @return The tps.
   */
  long getTps();

  /**
   * <code>.iotextypes.EpochData epoch = 4;</code>
   * @return Whether the epoch field is set.
   */
  boolean hasEpoch();

  /**
   * <code>.iotextypes.EpochData epoch = 4;</code>
   * @return The epoch.
   */
  EpochData getEpoch();

  /**
   * <code>.iotextypes.EpochData epoch = 4;</code>
   */
  EpochDataOrBuilder getEpochOrBuilder();

  /**
   * <code>float tpsFloat = 5;</code>
   * @return The tpsFloat.
   */
  float getTpsFloat();
}
