/*
 * Holds the iotextypes.GenesisPoll protobuf message: a voting flag, a uint64 start height, five
 * UTF-8 string fields and a repeated list of GenesisDelegate messages. Bytes enter through PARSER,
 * which runs the private stream constructor. That constructor fills the fields tag by tag, then
 * freezes the delegate list and unknown fields. Built messages are immutable. Changes go through
 * Builder, which copies fields in from a message or stream and produces a new message in
 * buildPartial. Each string field is stored as an Object that is either a String or a ByteString,
 * and the getters switch between the two forms lazily and cache the result.
 */
package com.github.elnelin.grpc.types;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;

/**
 * Protobuf type {@code iotextypes.GenesisPoll}
 */
public final class GenesisPoll extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:iotextypes.GenesisPoll)
    GenesisPollOrBuilder {
private static final long serialVersionUID = 0L;
  /**
   * Only buildPartial touches this on the message, setting it to 0; the delegate-ownership bit
   * lives in the Builder and in the parse constructor's local copy.
   */
  private int bitField0_;
  // Use GenesisPoll.newBuilder() to construct.
  private GenesisPoll(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Sets every field to its proto3 default: empty strings and the shared immutable empty list.
   * Used for DEFAULT_INSTANCE and as the first step of the parse constructor, so fields absent
   * from the input keep these values.
   */
  private GenesisPoll() {
    registerContractAddress_ = "";
    stakingContractAddress_ = "";
    voteThreshold_ = "";
    scoreThreshold_ = "";
    selfStakingThreshold_ = "";
    delegates_ = java.util.Collections.emptyList();
  }

  /**
   * Returns the fields whose tags the parse switch did not recognise; writeTo emits them again, so
   * unknown data survives a parse/serialize round trip.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads fields in whatever order they arrive until readTag returns 0 (end of input) or
   * parseUnknownField reports an end-group tag. A field seen twice keeps its last value, except
   * delegates, which accumulates.
   */
  private GenesisPoll(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Local copy of the ownership bit: 0x00000080 set means delegates_ has been replaced by this
    // parse's own ArrayList and must be frozen at the end.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        // Each case value is a protobuf wire tag, (field number << 3) | wire type. For example 8 =
        // (1 << 3) | 0 is field 1 as a varint, and 26 = (3 << 3) | 2 is field 3 as
        // length-delimited bytes.
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 8 is field 1 as a varint; readBool treats any nonzero varint as true.
          case 8: {

            enableGravityChainVoting_ = input.readBool();
            break;
          }
          // Tag 16 is field 2 as a varint. The uint64 is stored in a signed long, so values of
          // 2^63 or more read back as negative numbers in Java.
          case 16: {

            gravityChainStartHeight_ = input.readUInt64();
            break;
          }
          // Tags 26 to 58 are fields 3 to 7. readStringRequireUtf8 throws
          // InvalidProtocolBufferException on malformed UTF-8, so a parsed message holds only
          // valid strings, stored directly as String.
          case 26: {
            String s = input.readStringRequireUtf8();

            registerContractAddress_ = s;
            break;
          }
          case 34: {
            String s = input.readStringRequireUtf8();

            stakingContractAddress_ = s;
            break;
          }
          case 42: {
            String s = input.readStringRequireUtf8();

            voteThreshold_ = s;
            break;
          }
          case 50: {
            String s = input.readStringRequireUtf8();

            scoreThreshold_ = s;
            break;
          }
          case 58: {
            String s = input.readStringRequireUtf8();

            selfStakingThreshold_ = s;
            break;
          }
          // Tag 66 is field 8. The first occurrence swaps the shared empty list for a fresh
          // ArrayList. Every later occurrence appends, so three field-8 records yield a
          // three-element list in wire order.
          case 66: {
            if (!((mutable_bitField0_ & 0x00000080) != 0)) {
              delegates_ = new java.util.ArrayList<GenesisDelegate>();
              mutable_bitField0_ |= 0x00000080;
            }
            delegates_.add(
                input.readMessage(GenesisDelegate.parser(), extensionRegistry));
            break;
          }
          // Tags not handled above go into the unknown-field set. parseUnknownField returns false
          // only for an end-group tag, which ends this message.
          default: {
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other IOException from the stream is wrapped so callers see only
      // InvalidProtocolBufferException, again carrying the partial message.
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even a partial message handed out through
      // setUnfinishedMessage has an unmodifiable delegate list and a built unknown-field set.
      if (((mutable_bitField0_ & 0x00000080) != 0)) {
        delegates_ = java.util.Collections.unmodifiableList(delegates_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * The descriptor comes from GenesisOuterClass. Reflection-based operations and hashCode rely on
   * it.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return GenesisOuterClass.internal_static_iotextypes_GenesisPoll_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is initialised lazily on first use. It lets the reflective
    // setField/getField paths reach the typed accessors of this class and Builder.
    return GenesisOuterClass.internal_static_iotextypes_GenesisPoll_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GenesisPoll.class, GenesisPoll.Builder.class);
  }

  public static final int ENABLEGRAVITYCHAINVOTING_FIELD_NUMBER = 1;
  private boolean enableGravityChainVoting_;
  /**
   * <code>bool enableGravityChainVoting = 1;</code>
   * @return The enableGravityChainVoting.
   */
  @Override
  public boolean getEnableGravityChainVoting() {
    // Returns false when field 1 was absent, because proto3 does not tell an absent field from one
    // set to its default.
    return enableGravityChainVoting_;
  }

  public static final int GRAVITYCHAINSTARTHEIGHT_FIELD_NUMBER = 2;
  private long gravityChainStartHeight_;
  /**
   * <code>uint64 gravityChainStartHeight = 2;</code>
   * @return The gravityChainStartHeight.
   */
  @Override
  public long getGravityChainStartHeight() {
    // 0 means either absent or explicitly zero; writeTo omits the field in both cases.
    return gravityChainStartHeight_;
  }

  public static final int REGISTERCONTRACTADDRESS_FIELD_NUMBER = 3;
  /**
   * Holds a String or a UTF-8 ByteString. It is volatile because the getters below overwrite it
   * with the other form, possibly from several threads; both forms carry the same text, so a race
   * only repeats the conversion.
   */
  private volatile Object registerContractAddress_;
  /**
   * <code>string registerContractAddress = 3;</code>
   * @return The registerContractAddress.
   */
  @Override
  public String getRegisterContractAddress() {
    // Fast path when the field already holds a String. Otherwise the bytes are decoded once and
    // the String is cached in place of the ByteString.
    Object ref = registerContractAddress_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      registerContractAddress_ = s;
      return s;
    }
  }
  /**
   * <code>string registerContractAddress = 3;</code>
   * @return The bytes for registerContractAddress.
   */
  @Override
  public ByteString
      getRegisterContractAddressBytes() {
    // The reverse conversion: a String is encoded to UTF-8 once and cached, so writeTo and
    // getSerializedSize, which both call this, do not encode repeatedly.
    Object ref = registerContractAddress_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      registerContractAddress_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int STAKINGCONTRACTADDRESS_FIELD_NUMBER = 4;
  private volatile Object stakingContractAddress_;
  /**
   * <code>string stakingContractAddress = 4;</code>
   * @return The stakingContractAddress.
   */
  @Override
  public String getStakingContractAddress() {
    // Same String/ByteString caching scheme as registerContractAddress_, applied to field 4.
    Object ref = stakingContractAddress_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      stakingContractAddress_ = s;
      return s;
    }
  }
  /**
   * <code>string stakingContractAddress = 4;</code>
   * @return The bytes for stakingContractAddress.
   */
  @Override
  public ByteString
      getStakingContractAddressBytes() {
    Object ref = stakingContractAddress_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      stakingContractAddress_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int VOTETHRESHOLD_FIELD_NUMBER = 5;
  private volatile Object voteThreshold_;
  /**
   * <code>string voteThreshold = 5;</code>
   * @return The voteThreshold.
   */
  @Override
  public String getVoteThreshold() {
    // Field 5 is text, not a number; no parsing or range checking is done on it here.
    Object ref = voteThreshold_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      voteThreshold_ = s;
      return s;
    }
  }
  /**
   * <code>string voteThreshold = 5;</code>
   * @return The bytes for voteThreshold.
   */
  @Override
  public ByteString
      getVoteThresholdBytes() {
    Object ref = voteThreshold_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      voteThreshold_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SCORETHRESHOLD_FIELD_NUMBER = 6;
  private volatile Object scoreThreshold_;
  /**
   * <code>string scoreThreshold = 6;</code>
   * @return The scoreThreshold.
   */
  @Override
  public String getScoreThreshold() {
    // Field 6 is stored as text in the same two-form cache.
    Object ref = scoreThreshold_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      scoreThreshold_ = s;
      return s;
    }
  }
  /**
   * <code>string scoreThreshold = 6;</code>
   * @return The bytes for scoreThreshold.
   */
  @Override
  public ByteString
      getScoreThresholdBytes() {
    Object ref = scoreThreshold_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      scoreThreshold_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SELFSTAKINGTHRESHOLD_FIELD_NUMBER = 7;
  private volatile Object selfStakingThreshold_;
  /**
   * <code>string selfStakingThreshold = 7;</code>
   * @return The selfStakingThreshold.
   */
  @Override
  public String getSelfStakingThreshold() {
    // Field 7 uses the same lazy decode and caching.
    Object ref = selfStakingThreshold_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      selfStakingThreshold_ = s;
      return s;
    }
  }
  /**
   * <code>string selfStakingThreshold = 7;</code>
   * @return The bytes for selfStakingThreshold.
   */
  @Override
  public ByteString
      getSelfStakingThresholdBytes() {
    Object ref = selfStakingThreshold_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      selfStakingThreshold_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int DELEGATES_FIELD_NUMBER = 8;
  /**
   * Either the shared empty list or an unmodifiable list frozen by the parse constructor or
   * buildPartial. The getters below return it directly, so callers cannot alter a built message
   * through them.
   */
  private List<GenesisDelegate> delegates_;
  /**
   * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
   */
  @Override
  public List<GenesisDelegate> getDelegatesList() {
    return delegates_;
  }
  /**
   * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
   */
  @Override
  public List<? extends GenesisDelegateOrBuilder>
      getDelegatesOrBuilderList() {
    return delegates_;
  }
  /**
   * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
   */
  @Override
  public int getDelegatesCount() {
    // Index getters throw IndexOutOfBoundsException for an index outside 0 to count minus 1, as
    // List.get does.
    return delegates_.size();
  }
  /**
   * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
   */
  @Override
  public GenesisDelegate getDelegates(int index) {
    return delegates_.get(index);
  }
  /**
   * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
   */
  @Override
  public GenesisDelegateOrBuilder getDelegatesOrBuilder(
      int index) {
    return delegates_.get(index);
  }

  /**
   * Memo for isInitialized: -1 means not yet computed, 0 false, 1 true. The message has no
   * required fields, so the method always settles on 1 and returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Fields are written in field-number order, and each is skipped when it equals its proto3
    // default (false, 0, empty). A default-only message therefore serialises to just its unknown
    // fields.
    if (enableGravityChainVoting_ != false) {
      output.writeBool(1, enableGravityChainVoting_);
    }
    if (gravityChainStartHeight_ != 0L) {
      output.writeUInt64(2, gravityChainStartHeight_);
    }
    // Emptiness is tested on the UTF-8 bytes, and the call also caches the ByteString form that
    // writeString then reuses.
    if (!getRegisterContractAddressBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 3, registerContractAddress_);
    }
    if (!getStakingContractAddressBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 4, stakingContractAddress_);
    }
    if (!getVoteThresholdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 5, voteThreshold_);
    }
    if (!getScoreThresholdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 6, scoreThreshold_);
    }
    if (!getSelfStakingThresholdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 7, selfStakingThreshold_);
    }
    // Each delegate is written as its own length-delimited field 8 record, which is the layout the
    // parse constructor's tag-66 case appends from.
    for (int i = 0; i < delegates_.size(); i++) {
      output.writeMessage(8, delegates_.get(i));
    }
    // Unknown fields go last, so re-serialising a parsed message preserves data this class does
    // not model.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. Caching is valid because field values never change
    // after construction, only their String/ByteString form.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Skip rules must mirror writeTo exactly, or callers that presize buffers from this value will
    // overflow or leave a gap.
    if (enableGravityChainVoting_ != false) {
      // computeBoolSize(1, true) is 2 bytes: one tag byte plus one varint byte.
      size += CodedOutputStream
        .computeBoolSize(1, enableGravityChainVoting_);
    }
    if (gravityChainStartHeight_ != 0L) {
      // For example a height of 300 costs 3 bytes: one tag byte and two varint bytes, since 300
      // needs nine bits.
      size += CodedOutputStream
        .computeUInt64Size(2, gravityChainStartHeight_);
    }
    if (!getRegisterContractAddressBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(3, registerContractAddress_);
    }
    if (!getStakingContractAddressBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(4, stakingContractAddress_);
    }
    if (!getVoteThresholdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(5, voteThreshold_);
    }
    if (!getScoreThresholdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(6, scoreThreshold_);
    }
    if (!getSelfStakingThresholdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(7, selfStakingThreshold_);
    }
    for (int i = 0; i < delegates_.size(); i++) {
      // computeMessageSize counts the tag, the length prefix and the delegate's own serialized
      // size, so nested sizes are included.
      size += CodedOutputStream
        .computeMessageSize(8, delegates_.get(i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Reference equality short-circuits before any field work.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof GenesisPoll)) {
      // A different message type is handed to the superclass comparison rather than being declared
      // unequal here.
      return super.equals(obj);
    }
    GenesisPoll other = (GenesisPoll) obj;

    if (getEnableGravityChainVoting()
        != other.getEnableGravityChainVoting()) return false;
    if (getGravityChainStartHeight()
        != other.getGravityChainStartHeight()) return false;
    // Strings are compared as decoded text, so one message holding a ByteString and another
    // holding a String with the same content compare equal.
    if (!getRegisterContractAddress()
        .equals(other.getRegisterContractAddress())) return false;
    if (!getStakingContractAddress()
        .equals(other.getStakingContractAddress())) return false;
    if (!getVoteThreshold()
        .equals(other.getVoteThreshold())) return false;
    if (!getScoreThreshold()
        .equals(other.getScoreThreshold())) return false;
    if (!getSelfStakingThreshold()
        .equals(other.getSelfStakingThreshold())) return false;
    // List equality is order-sensitive: [a, b] and [b, a] differ.
    if (!getDelegatesList()
        .equals(other.getDelegatesList())) return false;
    // Unknown fields count too, so two messages with equal known fields but different unrecognised
    // data are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 doubles as "not computed", so a message whose hash works out to exactly 0 is rehashed on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, then for each field its number and value with fixed multipliers.
    // This keeps equal values in different fields from hashing alike.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ENABLEGRAVITYCHAINVOTING_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getEnableGravityChainVoting());
    hash = (37 * hash) + GRAVITYCHAINSTARTHEIGHT_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getGravityChainStartHeight());
    hash = (37 * hash) + REGISTERCONTRACTADDRESS_FIELD_NUMBER;
    hash = (53 * hash) + getRegisterContractAddress().hashCode();
    hash = (37 * hash) + STAKINGCONTRACTADDRESS_FIELD_NUMBER;
    hash = (53 * hash) + getStakingContractAddress().hashCode();
    hash = (37 * hash) + VOTETHRESHOLD_FIELD_NUMBER;
    hash = (53 * hash) + getVoteThreshold().hashCode();
    hash = (37 * hash) + SCORETHRESHOLD_FIELD_NUMBER;
    hash = (53 * hash) + getScoreThreshold().hashCode();
    hash = (37 * hash) + SELFSTAKINGTHRESHOLD_FIELD_NUMBER;
    hash = (53 * hash) + getSelfStakingThreshold().hashCode();
    // Delegates are mixed in only when the list is non-empty, while scalar and string fields are
    // always mixed in, even at their defaults.
    if (getDelegatesCount() > 0) {
      hash = (37 * hash) + DELEGATES_FIELD_NUMBER;
      hash = (53 * hash) + getDelegatesList().hashCode();
    }
    // Unknown fields are included, matching equals, so equal messages still hash equally.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom variant delegates to PARSER. The ByteBuffer, ByteString and byte[] forms throw
   * InvalidProtocolBufferException on malformed input.
   */
  public static GenesisPoll parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GenesisPoll parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GenesisPoll parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GenesisPoll parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GenesisPoll parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GenesisPoll parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream variants go through parseWithIOException so that I/O failures surface as IOException
   * rather than being wrapped.
   */
  public static GenesisPoll parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GenesisPoll parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages can
   * be read from one stream in sequence.
   */
  public static GenesisPoll parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static GenesisPoll parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GenesisPoll parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GenesisPoll parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which toBuilder turns into an empty Builder without a merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies only the prototype's non-default fields, following mergeFrom's proto3 rules.
   */
  public static Builder newBuilder(GenesisPoll prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The identity test against DEFAULT_INSTANCE skips a merge that would add nothing.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A Builder with a parent notifies that parent through onChanged when nested inside another
    // builder's field builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code iotextypes.GenesisPoll}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:iotextypes.GenesisPoll)
      GenesisPollOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return GenesisOuterClass.internal_static_iotextypes_GenesisPoll_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return GenesisOuterClass.internal_static_iotextypes_GenesisPoll_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GenesisPoll.class, GenesisPoll.Builder.class);
    }

    // Construct using com.github.elnelin.grpc.types.GenesisPoll.newBuilder()
    private Builder() {
      // Builder state mirrors the message fields. delegates_ is managed in one of two modes: a
      // plain list guarded by the 0x00000080 ownership bit, or a RepeatedFieldBuilderV3 once
      // nested builders are requested.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When alwaysUseFieldBuilders is set, the delegate field builder is created immediately, so
      // the plain-list mode is never used by this Builder.
      if (GenesisPoll.alwaysUseFieldBuilders) {
        getDelegatesFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets every field to its default. Any parent builder is notified through super.clear.
      super.clear();
      enableGravityChainVoting_ = false;

      gravityChainStartHeight_ = 0L;

      registerContractAddress_ = "";

      stakingContractAddress_ = "";

      voteThreshold_ = "";

      scoreThreshold_ = "";

      selfStakingThreshold_ = "";

      // In list mode the list is dropped and ownership released. In field-builder mode the
      // existing builder is emptied instead, so builders already handed out through
      // getDelegatesBuilder are detached.
      if (delegatesBuilder_ == null) {
        delegates_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000080);
      } else {
        delegatesBuilder_.clear();
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return GenesisOuterClass.internal_static_iotextypes_GenesisPoll_descriptor;
    }

    @Override
    public GenesisPoll getDefaultInstanceForType() {
      return GenesisPoll.getDefaultInstance();
    }

    @Override
    public GenesisPoll build() {
      // isInitialized always returns true for this type, so in practice build returns the same
      // result as buildPartial.
      GenesisPoll result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GenesisPoll buildPartial() {
      GenesisPoll result = new GenesisPoll(this);
      // Strings are passed over as whatever form (String or ByteString) they hold; both are
      // immutable, so sharing them is sound.
      result.enableGravityChainVoting_ = enableGravityChainVoting_;
      result.gravityChainStartHeight_ = gravityChainStartHeight_;
      result.registerContractAddress_ = registerContractAddress_;
      result.stakingContractAddress_ = stakingContractAddress_;
      result.voteThreshold_ = voteThreshold_;
      result.scoreThreshold_ = scoreThreshold_;
      result.selfStakingThreshold_ = selfStakingThreshold_;
      if (delegatesBuilder_ == null) {
        // Freezing the list and clearing the ownership bit means the new message and this Builder
        // now share one unmodifiable list. Any later edit here goes through
        // ensureDelegatesIsMutable and copies first, leaving the built message untouched.
        if (((bitField0_ & 0x00000080) != 0)) {
          delegates_ = java.util.Collections.unmodifiableList(delegates_);
          bitField0_ = (bitField0_ & ~0x00000080);
        }
        result.delegates_ = delegates_;
      } else {
        // In field-builder mode build produces an immutable list of built delegate messages.
        result.delegates_ = delegatesBuilder_.build();
      }
      result.bitField0_ = 0;
      // onBuilt lets the base class mark the Builder clean, so later changes notify the parent
      // again.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // Merging a GenesisPoll takes the typed path below. Any other message type falls back to the
      // descriptor-driven reflective merge.
      if (other instanceof GenesisPoll) {
        return mergeFrom((GenesisPoll)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(GenesisPoll other) {
      // The default instance holds only defaults, which merging never copies, so the whole method
      // can be skipped.
      if (other == GenesisPoll.getDefaultInstance()) return this;
      // Proto3 merge: non-default values in other overwrite ours, while defaults in other cannot
      // clear ours. If this Builder has voteThreshold "10" and other has "", the result keeps
      // "10".
      if (other.getEnableGravityChainVoting() != false) {
        setEnableGravityChainVoting(other.getEnableGravityChainVoting());
      }
      if (other.getGravityChainStartHeight() != 0L) {
        setGravityChainStartHeight(other.getGravityChainStartHeight());
      }
      if (!other.getRegisterContractAddress().isEmpty()) {
        // The raw field is copied, String or ByteString, avoiding a decode; the emptiness test
        // above already decoded other's value once.
        registerContractAddress_ = other.registerContractAddress_;
        onChanged();
      }
      if (!other.getStakingContractAddress().isEmpty()) {
        stakingContractAddress_ = other.stakingContractAddress_;
        onChanged();
      }
      if (!other.getVoteThreshold().isEmpty()) {
        voteThreshold_ = other.voteThreshold_;
        onChanged();
      }
      if (!other.getScoreThreshold().isEmpty()) {
        scoreThreshold_ = other.scoreThreshold_;
        onChanged();
      }
      if (!other.getSelfStakingThreshold().isEmpty()) {
        selfStakingThreshold_ = other.selfStakingThreshold_;
        onChanged();
      }
      // Delegates concatenate rather than overwrite: ours [a] merged with other's [b, c] gives [a,
      // b, c].
      if (delegatesBuilder_ == null) {
        if (!other.delegates_.isEmpty()) {
          // When ours is empty, other's immutable list is adopted without copying and ownership is
          // released, so the first later edit copies it.
          if (delegates_.isEmpty()) {
            delegates_ = other.delegates_;
            bitField0_ = (bitField0_ & ~0x00000080);
          } else {
            ensureDelegatesIsMutable();
            delegates_.addAll(other.delegates_);
          }
          onChanged();
        }
      } else {
        if (!other.delegates_.isEmpty()) {
          // An empty field builder is thrown away and replaced by other's list directly, avoiding
          // per-element builder wrappers. It is recreated only when alwaysUseFieldBuilders demands
          // it.
          if (delegatesBuilder_.isEmpty()) {
            delegatesBuilder_.dispose();
            delegatesBuilder_ = null;
            delegates_ = other.delegates_;
            bitField0_ = (bitField0_ & ~0x00000080);
            delegatesBuilder_ = 
              GenesisPoll.alwaysUseFieldBuilders ?
                 getDelegatesFieldBuilder() : null;
          } else {
            delegatesBuilder_.addAllMessages(other.delegates_);
          }
        }
      }
      // Unknown fields from other are merged in, so nothing is dropped when combining messages.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      GenesisPoll parsedMessage = null;
      try {
        // parsePartialFrom runs the stream constructor, which does not check initialisation.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse failure, the fields read before the error are recovered and, through the
        // finally block, merged into this Builder before the exception propagates. The Builder
        // therefore ends up partly updated.
        parsedMessage = (GenesisPoll) e.getUnfinishedMessage();
        // unwrapIOException rethrows the underlying IOException when the parse error wrapped one,
        // so I/O failures keep their original type.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Ownership flag for delegates_: bit 0x00000080 set means delegates_ is this Builder's own
     * ArrayList and may be mutated in place. Clear means it may be the shared empty list or a list
     * shared with a message.
     */
    private int bitField0_;

    private boolean enableGravityChainVoting_ ;
    /**
     * <code>bool enableGravityChainVoting = 1;</code>
     * @return The enableGravityChainVoting.
     */
    @Override
    public boolean getEnableGravityChainVoting() {
      return enableGravityChainVoting_;
    }
    /**
     * <code>bool enableGravityChainVoting = 1;</code>
     * @param value The enableGravityChainVoting to set.
     * @return This builder for chaining.
     */
    public Builder setEnableGravityChainVoting(boolean value) {
      
      // Setting false is indistinguishable from clearing, since writeTo omits false.
      enableGravityChainVoting_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool enableGravityChainVoting = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableGravityChainVoting() {
      
      enableGravityChainVoting_ = false;
      onChanged();
      return this;
    }

    private long gravityChainStartHeight_ ;
    /**
     * <code>uint64 gravityChainStartHeight = 2;</code>
     * @return The gravityChainStartHeight.
     */
    @Override
    public long getGravityChainStartHeight() {
      return gravityChainStartHeight_;
    }
    /**
     * <code>uint64 gravityChainStartHeight = 2;</code>
     * @param value The gravityChainStartHeight to set.
     * @return This builder for chaining.
     */
    public Builder setGravityChainStartHeight(long value) {
      
      // Negative longs stand for uint64 values of 2^63 and above; no range check is made.
      gravityChainStartHeight_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint64 gravityChainStartHeight = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearGravityChainStartHeight() {
      
      gravityChainStartHeight_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Starts as the empty String. It can later hold a ByteString from
     * setRegisterContractAddressBytes or mergeFrom.
     */
    private Object registerContractAddress_ = "";
    /**
     * <code>string registerContractAddress = 3;</code>
     * @return The registerContractAddress.
     */
    @Override
    public String getRegisterContractAddress() {
      Object ref = registerContractAddress_;
      // The test is inverted compared with the message's getter but has the same effect: bytes are
      // decoded and the String form is cached.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        registerContractAddress_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string registerContractAddress = 3;</code>
     * @return The bytes for registerContractAddress.
     */
    @Override
    public ByteString
        getRegisterContractAddressBytes() {
      Object ref = registerContractAddress_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        registerContractAddress_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string registerContractAddress = 3;</code>
     * @param value The registerContractAddress to set.
     * @return This builder for chaining.
     */
    public Builder setRegisterContractAddress(
        String value) {
      // Null is rejected, because proto3 strings have no null state; clear resets to "" instead.
      if (value == null) {
    throw new NullPointerException();
  }
  
      registerContractAddress_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string registerContractAddress = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearRegisterContractAddress() {
      
      // Resets to the default instance's value, the empty string, which writeTo then omits.
      registerContractAddress_ = getDefaultInstance().getRegisterContractAddress();
      onChanged();
      return this;
    }
    /**
     * <code>string registerContractAddress = 3;</code>
     * @param value The bytes for registerContractAddress to set.
     * @return This builder for chaining.
     */
    public Builder setRegisterContractAddressBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 before storing them, keeping the rule the parser
  // enforces on input.
  checkByteStringIsUtf8(value);
      
      registerContractAddress_ = value;
      onChanged();
      return this;
    }

    private Object stakingContractAddress_ = "";
    /**
     * <code>string stakingContractAddress = 4;</code>
     * @return The stakingContractAddress.
     */
    @Override
    public String getStakingContractAddress() {
      Object ref = stakingContractAddress_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        stakingContractAddress_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string stakingContractAddress = 4;</code>
     * @return The bytes for stakingContractAddress.
     */
    @Override
    public ByteString
        getStakingContractAddressBytes() {
      Object ref = stakingContractAddress_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        stakingContractAddress_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string stakingContractAddress = 4;</code>
     * @param value The stakingContractAddress to set.
     * @return This builder for chaining.
     */
    public Builder setStakingContractAddress(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Accepts any non-null String; the text is not validated as an address here.
      stakingContractAddress_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string stakingContractAddress = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearStakingContractAddress() {
      
      stakingContractAddress_ = getDefaultInstance().getStakingContractAddress();
      onChanged();
      return this;
    }
    /**
     * <code>string stakingContractAddress = 4;</code>
     * @param value The bytes for stakingContractAddress to set.
     * @return This builder for chaining.
     */
    public Builder setStakingContractAddressBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      stakingContractAddress_ = value;
      onChanged();
      return this;
    }

    private Object voteThreshold_ = "";
    /**
     * <code>string voteThreshold = 5;</code>
     * @return The voteThreshold.
     */
    @Override
    public String getVoteThreshold() {
      Object ref = voteThreshold_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        voteThreshold_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string voteThreshold = 5;</code>
     * @return The bytes for voteThreshold.
     */
    @Override
    public ByteString
        getVoteThresholdBytes() {
      Object ref = voteThreshold_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        voteThreshold_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string voteThreshold = 5;</code>
     * @param value The voteThreshold to set.
     * @return This builder for chaining.
     */
    public Builder setVoteThreshold(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stored as given; it is not checked to be numeric.
      voteThreshold_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string voteThreshold = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearVoteThreshold() {
      
      voteThreshold_ = getDefaultInstance().getVoteThreshold();
      onChanged();
      return this;
    }
    /**
     * <code>string voteThreshold = 5;</code>
     * @param value The bytes for voteThreshold to set.
     * @return This builder for chaining.
     */
    public Builder setVoteThresholdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      voteThreshold_ = value;
      onChanged();
      return this;
    }

    private Object scoreThreshold_ = "";
    /**
     * <code>string scoreThreshold = 6;</code>
     * @return The scoreThreshold.
     */
    @Override
    public String getScoreThreshold() {
      Object ref = scoreThreshold_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        scoreThreshold_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string scoreThreshold = 6;</code>
     * @return The bytes for scoreThreshold.
     */
    @Override
    public ByteString
        getScoreThresholdBytes() {
      Object ref = scoreThreshold_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        scoreThreshold_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string scoreThreshold = 6;</code>
     * @param value The scoreThreshold to set.
     * @return This builder for chaining.
     */
    public Builder setScoreThreshold(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stored as given, with the same non-null rule as the other string setters.
      scoreThreshold_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string scoreThreshold = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearScoreThreshold() {
      
      scoreThreshold_ = getDefaultInstance().getScoreThreshold();
      onChanged();
      return this;
    }
    /**
     * <code>string scoreThreshold = 6;</code>
     * @param value The bytes for scoreThreshold to set.
     * @return This builder for chaining.
     */
    public Builder setScoreThresholdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      scoreThreshold_ = value;
      onChanged();
      return this;
    }

    private Object selfStakingThreshold_ = "";
    /**
     * <code>string selfStakingThreshold = 7;</code>
     * @return The selfStakingThreshold.
     */
    @Override
    public String getSelfStakingThreshold() {
      Object ref = selfStakingThreshold_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        selfStakingThreshold_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string selfStakingThreshold = 7;</code>
     * @return The bytes for selfStakingThreshold.
     */
    @Override
    public ByteString
        getSelfStakingThresholdBytes() {
      Object ref = selfStakingThreshold_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        selfStakingThreshold_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string selfStakingThreshold = 7;</code>
     * @param value The selfStakingThreshold to set.
     * @return This builder for chaining.
     */
    public Builder setSelfStakingThreshold(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      // Stored as given; it becomes a ByteString only when the bytes getter or serialisation asks
      // for that form.
      selfStakingThreshold_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string selfStakingThreshold = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearSelfStakingThreshold() {
      
      selfStakingThreshold_ = getDefaultInstance().getSelfStakingThreshold();
      onChanged();
      return this;
    }
    /**
     * <code>string selfStakingThreshold = 7;</code>
     * @param value The bytes for selfStakingThreshold to set.
     * @return This builder for chaining.
     */
    public Builder setSelfStakingThresholdBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      selfStakingThreshold_ = value;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared immutable empty list with the ownership bit clear, so the first
     * mutation triggers a copy.
     */
    private List<GenesisDelegate> delegates_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: a list not owned by this Builder (shared empty list, or one adopted from a
     * message or from buildPartial) is copied into a new ArrayList before any edit.
     */
    private void ensureDelegatesIsMutable() {
      if (!((bitField0_ & 0x00000080) != 0)) {
        delegates_ = new java.util.ArrayList<GenesisDelegate>(delegates_);
        bitField0_ |= 0x00000080;
       }
    }

    /**
     * Null while the Builder works in plain-list mode. Once created by getDelegatesFieldBuilder,
     * delegates_ is set to null and every delegate operation must go through this object.
     */
    private RepeatedFieldBuilderV3<
        GenesisDelegate, GenesisDelegate.Builder, GenesisDelegateOrBuilder> delegatesBuilder_;

    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    @Override
    public List<GenesisDelegate> getDelegatesList() {
      if (delegatesBuilder_ == null) {
        // Returns a read-only view, so callers cannot bypass ensureDelegatesIsMutable and alter a
        // list the Builder may share with a built message.
        return java.util.Collections.unmodifiableList(delegates_);
      } else {
        return delegatesBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    @Override
    public int getDelegatesCount() {
      if (delegatesBuilder_ == null) {
        return delegates_.size();
      } else {
        return delegatesBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    @Override
    public GenesisDelegate getDelegates(int index) {
      if (delegatesBuilder_ == null) {
        return delegates_.get(index);
      } else {
        return delegatesBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public Builder setDelegates(
        int index, GenesisDelegate value) {
      if (delegatesBuilder_ == null) {
        // Null is rejected here before the copy-on-write step, so the list never holds null.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDelegatesIsMutable();
        delegates_.set(index, value);
        onChanged();
      } else {
        delegatesBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public Builder setDelegates(
        int index, GenesisDelegate.Builder builderForValue) {
      if (delegatesBuilder_ == null) {
        ensureDelegatesIsMutable();
        // The builder argument is built at call time; later changes to builderForValue do not
        // reach the stored delegate.
        delegates_.set(index, builderForValue.build());
        onChanged();
      } else {
        delegatesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public Builder addDelegates(GenesisDelegate value) {
      if (delegatesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDelegatesIsMutable();
        delegates_.add(value);
        onChanged();
      } else {
        delegatesBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public Builder addDelegates(
        int index, GenesisDelegate value) {
      if (delegatesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDelegatesIsMutable();
        // Index rules follow List.add(int, E): an index from 0 to the current size, inclusive, is
        // accepted.
        delegates_.add(index, value);
        onChanged();
      } else {
        delegatesBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public Builder addDelegates(
        GenesisDelegate.Builder builderForValue) {
      if (delegatesBuilder_ == null) {
        ensureDelegatesIsMutable();
        delegates_.add(builderForValue.build());
        onChanged();
      } else {
        delegatesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public Builder addDelegates(
        int index, GenesisDelegate.Builder builderForValue) {
      if (delegatesBuilder_ == null) {
        ensureDelegatesIsMutable();
        delegates_.add(index, builderForValue.build());
        onChanged();
      } else {
        delegatesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public Builder addAllDelegates(
        Iterable<? extends GenesisDelegate> values) {
      if (delegatesBuilder_ == null) {
        ensureDelegatesIsMutable();
        // Appends each element of values into the now-owned ArrayList.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, delegates_);
        onChanged();
      } else {
        delegatesBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public Builder clearDelegates() {
      if (delegatesBuilder_ == null) {
        // Drops the list instead of clearing it in place, because the list may be shared and
        // immutable.
        delegates_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000080);
        onChanged();
      } else {
        delegatesBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public Builder removeDelegates(int index) {
      if (delegatesBuilder_ == null) {
        ensureDelegatesIsMutable();
        // Copies the list first if it is shared; an out-of-range index throws from List.remove.
        delegates_.remove(index);
        onChanged();
      } else {
        delegatesBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public GenesisDelegate.Builder getDelegatesBuilder(
        int index) {
      // Forces field-builder mode for the rest of this Builder's life. The returned builder stays
      // linked, so its edits show up in this Builder's delegates.
      return getDelegatesFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    @Override
    public GenesisDelegateOrBuilder getDelegatesOrBuilder(
        int index) {
      if (delegatesBuilder_ == null) {
        // Returns the stored message in list mode, or a live builder view in field-builder mode.
        return delegates_.get(index);  } else {
        return delegatesBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    @Override
    public List<? extends GenesisDelegateOrBuilder>
         getDelegatesOrBuilderList() {
      if (delegatesBuilder_ != null) {
        return delegatesBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(delegates_);
      }
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public GenesisDelegate.Builder addDelegatesBuilder() {
      // Appends a default delegate and returns its builder for in-place editing; this also
      // switches to field-builder mode.
      return getDelegatesFieldBuilder().addBuilder(
          GenesisDelegate.getDefaultInstance());
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public GenesisDelegate.Builder addDelegatesBuilder(
        int index) {
      return getDelegatesFieldBuilder().addBuilder(
          index, GenesisDelegate.getDefaultInstance());
    }
    /**
     * <code>repeated .iotextypes.GenesisDelegate delegates = 8;</code>
     */
    public List<GenesisDelegate.Builder>
         getDelegatesBuilderList() {
      // Returns builders for every element, converting each stored message into a linked builder.
      return getDelegatesFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        GenesisDelegate, GenesisDelegate.Builder, GenesisDelegateOrBuilder>
        getDelegatesFieldBuilder() {
      if (delegatesBuilder_ == null) {
        // Hands the current list and the ownership bit to the field builder, which can then mutate
        // an owned list in place but copies a shared one. isClean tells it whether the parent
        // already has pending changes.
        delegatesBuilder_ = new RepeatedFieldBuilderV3<
            GenesisDelegate, GenesisDelegate.Builder, GenesisDelegateOrBuilder>(
                delegates_,
                ((bitField0_ & 0x00000080) != 0),
                getParentForChildren(),
                isClean());
        // After the handover the plain list is nulled, so any code that still read delegates_
        // directly in field-builder mode would fail instead of seeing stale data.
        delegates_ = null;
      }
      return delegatesBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:iotextypes.GenesisPoll)
  }

  // @@protoc_insertion_point(class_scope:iotextypes.GenesisPoll)
  private static final GenesisPoll DEFAULT_INSTANCE;
  static {
    // The shared all-defaults instance. It backs getDefaultInstance, newBuilder, clear* methods
    // and the identity checks in toBuilder and mergeFrom.
    DEFAULT_INSTANCE = new GenesisPoll();
  }

  public static GenesisPoll getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<GenesisPoll>
      PARSER = new AbstractParser<GenesisPoll>() {
    @Override
    public GenesisPoll parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new GenesisPoll(input, extensionRegistry);
    }
  };

  public static Parser<GenesisPoll> parser() {
    // The same single parser instance is returned every time. GenesisDelegate.parser() plays the
    // same role for the nested list elements.
    return PARSER;
  }

  @Override
  public Parser<GenesisPoll> getParserForType() {
    return PARSER;
  }

  @Override
  public GenesisPoll getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
