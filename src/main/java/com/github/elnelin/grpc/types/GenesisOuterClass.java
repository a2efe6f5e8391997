/*
 * Builds, once at class load, the protobuf runtime's description of six message types and makes it
 * available to the generated message classes. A static block parses the embedded serialized file
 * description and captures the result through a callback. It then takes each message type by
 * position and pairs it with a table of camel-case field names, which the runtime uses for
 * reflective access. The descriptor and table fields are package-private static state shared with
 * the message classes in this package. All of them are set before any static method here can run,
 * because the JVM finishes the static block first.
 */
package com.github.elnelin.grpc.types;

public final class GenesisOuterClass {
  /**
   * Private constructor, so the class only holds static descriptor state and is never
   * instantiated.
   */
  private GenesisOuterClass() {}

  /**
   * Forwards to the lite overload through the cast, so both registry kinds share one registration
   * path.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Empty body: nothing is added to the registry, so callers may invoke it during setup with no
   * effect.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * Each descriptor and accessor-table pair below is static final, is assigned exactly once in the
   * static block, and describes one message type.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_iotextypes_Genesis_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_iotextypes_Genesis_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_iotextypes_GenesisBlockchain_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_iotextypes_GenesisBlockchain_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_iotextypes_GenesisAccount_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_iotextypes_GenesisAccount_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_iotextypes_GenesisPoll_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_iotextypes_GenesisPoll_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_iotextypes_GenesisDelegate_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_iotextypes_GenesisDelegate_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_iotextypes_GenesisRewarding_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_iotextypes_GenesisRewarding_fieldAccessorTable;

  /**
   * Returns the file descriptor that the assigner recorded during class initialization. The JVM
   * runs the static block before outside code can reach this method, so callers see a fully built
   * value.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Not final because it is written from inside the anonymous assigner, where a static final field
   * of the enclosing class cannot be assigned.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // Serialized description of the message types, split into string pieces that the runtime joins
    // and parses as raw bytes. Its content must stay byte-exact, since any edit changes what the
    // parse produces or makes the parse fail.
    String[] descriptorData = {
      "\n\031proto/types/genesis.proto\022\niotextypes\"\301"
          + "\001\n\007Genesis\0221\n\nblockchain\030\001 \001(\0132\035.iotext"
          + "ypes.GenesisBlockchain\022+\n\007account\030\002 \001(\013"
          + "2\032.iotextypes.GenesisAccount\022%\n\004poll\030\003 "
          + "\001(\0132\027.iotextypes.GenesisPoll\022/\n\trewardi"
          + "ng\030\004 \001(\0132\034.iotextypes.GenesisRewarding\"\322"
          + "\001\n\021GenesisBlockchain\022\021\n\ttimestamp\030\001 \001(\003"
          + "\022\025\n\rblockGasLimit\030\002 \001(\004\022\026\n\016actionGasLimi"
          + "t\030\003 \001(\004\022\025\n\rblockInterval\030\004 \001(\003\022\024\n\014numSub"
          + "Epochs\030\005 \001(\004\022\024\n\014numDelegates\030\006 \001(\004\022\035\n\025nu"
          + "mCandidateDelegates\030\007 \001(\004\022\031\n\021timeBasedR"
          + "otation\030\010 \001(\b\"@\n\016GenesisAccount\022\030\n\020init"
          + "BalanceAddrs\030\001 \003(\t\022\024\n\finitBalances\030\002 \003(\t"
          + "\"\216\002\n\013GenesisPoll\022 \n\030enableGravityChainVo"
          + "ting\030\001 \001(\b\022\037\n\027gravityChainStartHeight\030\002 "
          + "\001(\004\022\037\n\027registerContractAddress\030\003 \001(\t\022\036\n"
          + "\026stakingContractAddress\030\004 \001(\t\022\025\n\rvoteThr"
          + "eshold\030\005 \001(\t\022\026\n\016scoreThreshold\030\006 \001(\t\022\034\n"
          + "\024selfStakingThreshold\030\007 \001(\t\022.\n\tdelegates"
          + "\030\010 \003(\0132\033.iotextypes.GenesisDelegate\"J\n\017G"
          + "enesisDelegate\022\024\n\foperatorAddr\030\001 \001(\t\022\022\n"
          + "\nrewardAddr\030\002 \001(\t\022\r\n\005votes\030\003 \001(\t\"\216\002\n\020Ge"
          + "nesisRewarding\022\025\n\rinitAdminAddr\030\001 \001(\t\022\023"
          + "\n\013initBalance\030\002 \001(\t\022\023\n\013blockReward\030\003 \001(\t"
          + "\022\023\n\013epochReward\030\004 \001(\t\022\"\n\032numDelegatesFor"
          + "EpochReward\030\005 \001(\004\022\027\n\017foundationBonus\030\006 \001"
          + "(\t\022&\n\036numDelegatesForFoundationBonus\030\007 \001"
          + "(\004\022 \n\030foundationBonusLastEpoch\030\010 \001(\004\022\035\n"
          + "\025productivityThreshold\030\t \001(\004BT\n\035com.git"
          + "hub.elnelin.grpc.typesP\001Z1github.co"
          + "m/elnelin/iotex-proto/golang/iotext"
          + "typesb\006proto3"
    };
    // Callback that the runtime invokes with the freshly built file descriptor; it only records
    // the root.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public com.google.protobuf.ExtensionRegistry assignDescriptors(
              com.google.protobuf.Descriptors.FileDescriptor root) {
            descriptor = root;
            // Returning null tells the runtime that no extension registry is needed, so the
            // description is not parsed a second time.
            return null;
          }
        };
    // The empty array means the description depends on no other descriptor files. The call builds
    // the descriptor and invokes the assigner before returning, which is why the lookups below can
    // call getDescriptor immediately afterwards.
    com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {}, assigner);
    // Message types come back in declaration order, so indices 0 to 5 must follow the order of the
    // messages in the serialized data. Shifting one index would pair a table with the wrong type.
    internal_static_iotextypes_Genesis_descriptor = getDescriptor().getMessageTypes().get(0);
    // Each name is a camel-case field name, matched by position to the message's fields, from
    // which the runtime derives accessor methods. For example, "Blockchain" leads to getBlockchain
    // on the message and setBlockchain on its builder. The array needs one entry per field, in
    // order; here that is four.
    internal_static_iotextypes_Genesis_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_iotextypes_Genesis_descriptor,
            new String[] {
              "Blockchain", "Account", "Poll", "Rewarding",
            });
    internal_static_iotextypes_GenesisBlockchain_descriptor =
        getDescriptor().getMessageTypes().get(1);
    // Eight names for eight fields. A field in the description with no matching name here, or
    // names given out of order, would break reflective access for this type.
    internal_static_iotextypes_GenesisBlockchain_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_iotextypes_GenesisBlockchain_descriptor,
            new String[] {
              "Timestamp",
              "BlockGasLimit",
              "ActionGasLimit",
              "BlockInterval",
              "NumSubEpochs",
              "NumDelegates",
              "NumCandidateDelegates",
              "TimeBasedRotation",
            });
    internal_static_iotextypes_GenesisAccount_descriptor =
        getDescriptor().getMessageTypes().get(2);
    internal_static_iotextypes_GenesisAccount_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_iotextypes_GenesisAccount_descriptor,
            new String[] {
              "InitBalanceAddrs", "InitBalances",
            });
    // Index 3 must stay in step with the message order used by the lookups before and after it.
    internal_static_iotextypes_GenesisPoll_descriptor = getDescriptor().getMessageTypes().get(3);
    internal_static_iotextypes_GenesisPoll_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_iotextypes_GenesisPoll_descriptor,
            new String[] {
              "EnableGravityChainVoting",
              "GravityChainStartHeight",
              "RegisterContractAddress",
              "StakingContractAddress",
              "VoteThreshold",
              "ScoreThreshold",
              "SelfStakingThreshold",
              "Delegates",
            });
    internal_static_iotextypes_GenesisDelegate_descriptor =
        getDescriptor().getMessageTypes().get(4);
    internal_static_iotextypes_GenesisDelegate_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_iotextypes_GenesisDelegate_descriptor,
            new String[] {
              "OperatorAddr", "RewardAddr", "Votes",
            });
    // Final lookup, at index 5. Its table lists nine names, matched to positions 0 through 8 of
    // this type's fields.
    internal_static_iotextypes_GenesisRewarding_descriptor =
        getDescriptor().getMessageTypes().get(5);
    internal_static_iotextypes_GenesisRewarding_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_iotextypes_GenesisRewarding_descriptor,
            new String[] {
              "InitAdminAddr",
              "InitBalance",
              "BlockReward",
              "EpochReward",
              "NumDelegatesForEpochReward",
              "FoundationBonus",
              "NumDelegatesForFoundationBonus",
              "FoundationBonusLastEpoch",
              "ProductivityThreshold",
            });
  }
}
