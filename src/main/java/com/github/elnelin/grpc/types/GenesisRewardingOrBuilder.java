package com.github.elnelin.grpc.types;

/**
 * Read-only view shared by the GenesisRewarding message and its builder, so a caller can read
 * fields from either without knowing which one it holds.
 */
public interface GenesisRewardingOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string initAdminAddr = 1;</code>
   * @return The initAdminAddr.
   */
  java.lang.String getInitAdminAddr();
  /**
   * <code>string initAdminAddr = 1;</code>
   * @return The bytes for initAdminAddr.
   */
  com.google.protobuf.ByteString getInitAdminAddrBytes();

  /**
   * <code>string initBalance = 2;</code>
   * @return The initBalance.
   */
  java.lang.String getInitBalance();
  /**
   * <code>string initBalance = 2;</code>
   * @return The bytes for initBalance.
   */
  com.google.protobuf.ByteString getInitBalanceBytes();

  /**
   * <code>string blockReward = 3;</code>
   * @return The blockReward.
   */
  java.lang.String getBlockReward();
  /**
   * <code>string blockReward = 3;</code>
   * @return The bytes for blockReward.
   */
  com.google.protobuf.ByteString getBlockRewardBytes();

  /**
   * <code>string epochReward = 4;</code>
   * @return The epochReward.
   */
  java.lang.String getEpochReward();
  /**
   * <code>string epochReward = 4;</code>
   * @return The bytes for epochReward.
   */
  com.google.protobuf.ByteString getEpochRewardBytes();

  /**
   * <code>uint64 numDelegatesForEpochReward = 5;</code>
   * @return The numDelegatesForEpochReward.
   */
  long getNumDelegatesForEpochReward();

  /**
   * <code>string foundationBonus = 6;</code>
   * @return The foundationBonus.
   */
  java.lang.String getFoundationBonus();
  /**
   * <code>string foundationBonus = 6;</code>
   * @return The bytes for foundationBonus.
   */
  com.google.protobuf.ByteString getFoundationBonusBytes();

  /**
   * <code>uint64 numDelegatesForFoundationBonus = 7;</code>
   * @return The numDelegatesForFoundationBonus.
   */
  long getNumDelegatesForFoundationBonus();

  /**
   * <code>uint64 foundationBonusLastEpoch = 8;</code>
   * @return The foundationBonusLastEpoch.
   */
  long getFoundationBonusLastEpoch();

  /**
   * <code>uint64 productivityThreshold = 9;</code>
   * @return The productivityThreshold.
   */
  long getProductivityThreshold();
}
