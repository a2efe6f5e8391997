/*
 * Holds one immutable protobuf message with a uint64 height (field 1), an optional Endorsement
 * (field 2) and a one-of slot that carries either a BlockProposal (field 100) or a ConsensusVote
 * (field 101). Bytes enter through the static parseFrom methods, which hand them to PARSER.
 * PARSER's parsePartialFrom runs the private stream constructor, which reads tag after tag into
 * the fields. The nested Builder collects values, possibly through lazily made nested field
 * builders, and buildPartial copies them into a fresh instance. In both classes the one-of is
 * stored as the pair msgCase_ and msg_: msgCase_ names the active field number (0 when unset) and
 * msg_ holds its value.
 */
package com.github.elnelin.grpc.types;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ConsensusMessage extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:iotextypes.ConsensusMessage)
    ConsensusMessageOrBuilder {
  private static final long serialVersionUID = 0L;

  /**
   * Called only by Builder.buildPartial, which fills every field straight after this call.
   */
  private ConsensusMessage(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Leaves every field at its default (height 0, no endorsement, msgCase_ 0); DEFAULT_INSTANCE and
   * the parsing constructor both start from this state.
   */
  private ConsensusMessage() {
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    // Holds fields read from the wire whose tags this class does not know; writeTo sends them out
    // again after the known fields, so they survive a parse followed by a reserialize.
    return this.unknownFields;
  }

  /**
   * Reads fields until the end of input or an end-group tag. A field that appears more than once
   * follows protobuf merge rules: a scalar keeps the last value read, and a message is merged into
   * the one read earlier.
   */
  private ConsensusMessage(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // The registry is required even though no extension is read here; a null one fails at once
    // rather than deep inside a nested parse.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    boolean done = false;
    try {
      while (!done) {
        // Each tag packs field number and wire type as (number << 3) | type, so the case labels
        // below are 1<<3|0 = 8, 2<<3|2 = 18, 100<<3|2 = 802 and 101<<3|2 = 810.
        int tag = input.readTag();
        switch (tag) {
          // readTag gives 0 at the end of the input, which ends the loop normally.
          case 0:
            done = true;
            break;
          default: {
            // Unrecognised tags are skipped into unknownFields; the call returns false for a tag
            // that ends an enclosing group, which also stops the loop.
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {

            // A varint-encoded uint64 held in a signed long, so values above Long.MAX_VALUE show
            // up as negative numbers.
            height_ = input.readUInt64();
            break;
          }
          case 18: {
            Endorsement.Builder subBuilder = null;
            // A second endorsement on the wire is merged into the first rather than replacing it,
            // so fields set only in the earlier copy survive.
            if (endorsement_ != null) {
              subBuilder = endorsement_.toBuilder();
            }
            endorsement_ = input.readMessage(Endorsement.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(endorsement_);
              endorsement_ = subBuilder.buildPartial();
            }

            break;
          }
          case 802: {
            BlockProposal.Builder subBuilder = null;
            // Merging happens only when the one-of already holds a BlockProposal; a ConsensusVote
            // read earlier is dropped and replaced.
            if (msgCase_ == 100) {
              subBuilder = ((BlockProposal) msg_).toBuilder();
            }
            msg_ =
                input.readMessage(BlockProposal.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((BlockProposal) msg_);
              msg_ = subBuilder.buildPartial();
            }
            // Set only after readMessage returns, so a failed read leaves both msg_ and the
            // previous case unchanged.
            msgCase_ = 100;
            break;
          }
          case 810: {
            ConsensusVote.Builder subBuilder = null;
            // Same rule as case 802: a vote merges only into a vote, and a proposal read earlier
            // is replaced, so the last one-of field on the wire wins.
            if (msgCase_ == 101) {
              subBuilder = ((ConsensusVote) msg_).toBuilder();
            }
            msg_ =
                input.readMessage(ConsensusVote.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((ConsensusVote) msg_);
              msg_ = subBuilder.buildPartial();
            }
            msgCase_ = 101;
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaching this half-filled message lets callers such as
      // Builder.mergeFrom(CodedInputStream) keep the fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Plain I/O failures are wrapped, so the constructor throws only
      // InvalidProtocolBufferException, and the wrapper also carries the partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and failure alike, so the unfinished message reported above still carries
      // the unknown fields seen so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final com.google.protobuf.Descriptors.Descriptor
  getDescriptor() {
    // The schema descriptor lives in the Consensus holder class and is shared by the message and
    // its Builder.
    return Consensus.internal_static_iotextypes_ConsensusMessage_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    // Reflective access through the field accessor table is set up on first use and reused
    // afterwards.
    return Consensus.internal_static_iotextypes_ConsensusMessage_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ConsensusMessage.class, ConsensusMessage.Builder.class);
  }

  /**
   * Field number of the active one-of member: 0 when unset, 100 for a proposal, 101 for a vote.
   * Whenever it is nonzero, msg_ must hold the matching type, as the casts below assume.
   */
  private int msgCase_ = 0;
  private Object msg_;

  /**
   * Maps the one-of case numbers to named constants; the numbers equal the field numbers, so
   * msgCase_ converts directly.
   */
  public enum MsgCase
      implements com.google.protobuf.Internal.EnumLite {
    BLOCKPROPOSAL(100),
    VOTE(101),
    MSG_NOT_SET(0);
    private final int value;

    private MsgCase(int value) {
      this.value = value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static MsgCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for any number other than 0, 100 or 101. getMsgCase never hits that case,
     * because msgCase_ only ever takes those three values in either class.
     */
    public static MsgCase forNumber(int value) {
      switch (value) {
        case 100:
          return BLOCKPROPOSAL;
        case 101:
          return VOTE;
        case 0:
          return MSG_NOT_SET;
        default:
          return null;
      }
    }

    @Override
    public int getNumber() {
      return this.value;
    }
  };

  @Override
  public MsgCase
  getMsgCase() {
    return MsgCase.forNumber(
        msgCase_);
  }

  public static final int HEIGHT_FIELD_NUMBER = 1;
  /**
   * Zero means unset: proto3 scalars have no presence, so writeTo leaves a zero height off the
   * wire, and it cannot be told apart from a missing one.
   */
  private long height_;

  /**
   * <code>uint64 height = 1;</code>
   *
   * @return The height.
   */
  @Override
  public long getHeight() {
    return height_;
  }

  public static final int ENDORSEMENT_FIELD_NUMBER = 2;
  private Endorsement endorsement_;

  /**
   * <code>.iotextypes.Endorsement endorsement = 2;</code>
   *
   * @return Whether the endorsement field is set.
   */
  @Override
  public boolean hasEndorsement() {
    // Presence is tracked by null, unlike height, so an empty Endorsement that was explicitly set
    // still counts as present.
    return endorsement_ != null;
  }

  /**
   * <code>.iotextypes.Endorsement endorsement = 2;</code>
   *
   * @return The endorsement.
   */
  @Override
  public Endorsement getEndorsement() {
    // Never returns null; use hasEndorsement to tell an unset field from one set to its default.
    return endorsement_ == null ? Endorsement.getDefaultInstance() : endorsement_;
  }

  /**
   * <code>.iotextypes.Endorsement endorsement = 2;</code>
   */
  @Override
  public EndorsementOrBuilder getEndorsementOrBuilder() {
    return getEndorsement();
  }

  public static final int BLOCKPROPOSAL_FIELD_NUMBER = 100;

  /**
   * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
   *
   * @return Whether the blockProposal field is set.
   */
  @Override
  public boolean hasBlockProposal() {
    // True only while the one-of holds a proposal; setting a vote in a builder turns this false.
    return msgCase_ == 100;
  }

  /**
   * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
   *
   * @return The blockProposal.
   */
  @Override
  public BlockProposal getBlockProposal() {
    if (msgCase_ == 100) {
      return (BlockProposal) msg_;
    }
    // Also returned when the one-of holds a vote or nothing, so callers must check
    // hasBlockProposal or getMsgCase to know whether the value is real.
    return BlockProposal.getDefaultInstance();
  }

  /**
   * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
   */
  @Override
  public BlockProposalOrBuilder getBlockProposalOrBuilder() {
    if (msgCase_ == 100) {
      return (BlockProposal) msg_;
    }
    return BlockProposal.getDefaultInstance();
  }

  public static final int VOTE_FIELD_NUMBER = 101;

  /**
   * <code>.iotextypes.ConsensusVote vote = 101;</code>
   *
   * @return Whether the vote field is set.
   */
  @Override
  public boolean hasVote() {
    return msgCase_ == 101;
  }

  /**
   * <code>.iotextypes.ConsensusVote vote = 101;</code>
   *
   * @return The vote.
   */
  @Override
  public ConsensusVote getVote() {
    if (msgCase_ == 101) {
      return (ConsensusVote) msg_;
    }
    // Likewise a placeholder whenever a proposal or nothing is held.
    return ConsensusVote.getDefaultInstance();
  }

  /**
   * <code>.iotextypes.ConsensusVote vote = 101;</code>
   */
  @Override
  public ConsensusVoteOrBuilder getVoteOrBuilder() {
    if (msgCase_ == 101) {
      return (ConsensusVote) msg_;
    }
    return ConsensusVote.getDefaultInstance();
  }

  /**
   * -1 means not yet computed; 1 and 0 hold the cached answer.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    // The message has no required fields to check, so the answer is cached as true on the first
    // call.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields go out in increasing field number: height, endorsement, at most one one-of member,
    // and then unknown fields last.
    if (height_ != 0L) {
      output.writeUInt64(1, height_);
    }
    if (endorsement_ != null) {
      output.writeMessage(2, getEndorsement());
    }
    if (msgCase_ == 100) {
      output.writeMessage(100, (BlockProposal) msg_);
    }
    if (msgCase_ == 101) {
      output.writeMessage(101, (ConsensusVote) msg_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; the instance does not change afterwards, so the
    // cached value stays valid.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    // Each term counts the tag plus the payload. For example, height 5 costs one tag byte for
    // field 1 and one varint byte, 2 in all; height 300 needs two varint bytes, 3 in all.
    if (height_ != 0L) {
      size += CodedOutputStream
          .computeUInt64Size(1, height_);
    }
    // These conditions must match those in writeTo exactly, or length prefixes computed from this
    // size would be wrong.
    if (endorsement_ != null) {
      size += CodedOutputStream
          .computeMessageSize(2, getEndorsement());
    }
    if (msgCase_ == 100) {
      size += CodedOutputStream
          .computeMessageSize(100, (BlockProposal) msg_);
    }
    if (msgCase_ == 101) {
      size += CodedOutputStream
          .computeMessageSize(101, (ConsensusVote) msg_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ConsensusMessage)) {
      // Objects of any other type are left to the superclass comparison.
      return super.equals(obj);
    }
    ConsensusMessage other = (ConsensusMessage) obj;

    if (getHeight()
        != other.getHeight()) {
      return false;
    }
    if (hasEndorsement() != other.hasEndorsement()) {
      return false;
    }
    if (hasEndorsement()) {
      if (!getEndorsement()
          .equals(other.getEndorsement())) {
        return false;
      }
    }
    // Comparing the case first means a proposal and a vote never compare equal, and the switch
    // below only inspects the active member.
    if (!getMsgCase().equals(other.getMsgCase())) {
      return false;
    }
    switch (msgCase_) {
      case 100:
        if (!getBlockProposal()
            .equals(other.getBlockProposal())) {
          return false;
        }
        break;
      case 101:
        if (!getVote()
            .equals(other.getVote())) {
          return false;
        }
        break;
      case 0:
      default:
    }
    // Unknown fields count too, so two messages with identical known fields but different unparsed
    // extras are unequal.
    if (!unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not computed; a hash that comes out as exactly 0 is simply recomputed on
    // each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each present field adds its number times 37 and then its value times 53. This matches
    // equals: the same fields set to equal values give the same hash.
    int hash = 779;
    hash = (37 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + HEIGHT_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getHeight());
    if (hasEndorsement()) {
      hash = (37 * hash) + ENDORSEMENT_FIELD_NUMBER;
      hash = (53 * hash) + getEndorsement().hashCode();
    }
    // Only the active one-of member adds to the hash, mirroring the switch in equals.
    switch (msgCase_) {
      case 100:
        hash = (37 * hash) + BLOCKPROPOSAL_FIELD_NUMBER;
        hash = (53 * hash) + getBlockProposal().hashCode();
        break;
      case 101:
        hash = (37 * hash) + VOTE_FIELD_NUMBER;
        hash = (53 * hash) + getVote().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ConsensusMessage parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // All byte-source overloads delegate to PARSER, which parses the whole input and then checks
    // the result with isInitialized.
    return PARSER.parseFrom(data);
  }

  public static ConsensusMessage parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ConsensusMessage parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ConsensusMessage parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ConsensusMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ConsensusMessage parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ConsensusMessage parseFrom(InputStream input)
      throws IOException {
    // Stream overloads go through parseWithIOException, so I/O failures surface as IOException
    // rather than as wrapped protobuf errors.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }

  public static ConsensusMessage parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ConsensusMessage parseDelimitedFrom(InputStream input)
      throws IOException {
    // Expects a varint length prefix before the message bytes, so several messages can share one
    // stream; writeDelimitedTo produces that prefix on the writing side.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static ConsensusMessage parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ConsensusMessage parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }

  public static ConsensusMessage parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // A builder made from the default instance starts empty, since toBuilder skips the merge for
    // it.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(ConsensusMessage prototype) {
    // The builder starts with the prototype's values copied in through mergeFrom, so later edits
    // do not touch the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // Comparing with DEFAULT_INSTANCE by identity avoids a pointless merge of an all-default
    // message.
    return this == DEFAULT_INSTANCE
           ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its edits through onChanged, which keeps an enclosing
    // builder's cached state current.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Protobuf type {@code iotextypes.ConsensusMessage}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:iotextypes.ConsensusMessage)
      ConsensusMessageOrBuilder {

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
      return Consensus.internal_static_iotextypes_ConsensusMessage_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return Consensus.internal_static_iotextypes_ConsensusMessage_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ConsensusMessage.class, ConsensusMessage.Builder.class);
    }

    /**
     * Same encoding as in the message. While the matching nested field builder exists, msg_ is
     * null and that builder holds the value, but msgCase_ still decides which member is active.
     */
    private int msgCase_ = 0;
    private Object msg_;

    // Construct using com.github.elnelin.grpc.types.ConsensusMessage.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    /**
     * Nothing is created eagerly here; every nested field builder is made on first request.
     */
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
          .alwaysUseFieldBuilders) {
      }
    }

    @Override
    public Builder clear() {
      // The superclass resets unknown fields; the lines below reset the known ones to their
      // defaults.
      super.clear();
      height_ = 0L;

      if (endorsementBuilder_ == null) {
        endorsement_ = null;
      } else {
        endorsement_ = null;
        // Dropping the nested builder detaches any Endorsement.Builder handed out earlier, so
        // later edits to it no longer reach this builder.
        endorsementBuilder_ = null;
      }
      msgCase_ = 0;
      msg_ = null;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
      return Consensus.internal_static_iotextypes_ConsensusMessage_descriptor;
    }

    @Override
    public ConsensusMessage getDefaultInstanceForType() {
      return ConsensusMessage.getDefaultInstance();
    }

    @Override
    public ConsensusMessage build() {
      // isInitialized always holds for this type, so build never throws in practice and returns
      // the same as buildPartial.
      ConsensusMessage result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ConsensusMessage buildPartial() {
      // Values are copied field by field; a nested builder, where present, is built now, so the
      // result holds a fixed snapshot.
      ConsensusMessage result = new ConsensusMessage(this);
      result.height_ = height_;
      if (endorsementBuilder_ == null) {
        result.endorsement_ = endorsement_;
      } else {
        result.endorsement_ = endorsementBuilder_.build();
      }
      // Only the active member is copied, so a nested builder left over for an inactive member
      // does not reach the result.
      if (msgCase_ == 100) {
        if (blockProposalBuilder_ == null) {
          result.msg_ = msg_;
        } else {
          result.msg_ = blockProposalBuilder_.build();
        }
      }
      if (msgCase_ == 101) {
        if (voteBuilder_ == null) {
          result.msg_ = msg_;
        } else {
          result.msg_ = voteBuilder_.build();
        }
      }
      result.msgCase_ = msgCase_;
      // onBuilt marks the builder clean, so the next edit again notifies any parent.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

    @Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }

    @Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }

    @Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }

    @Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }

    @Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A ConsensusMessage takes the typed path below; any other message type goes through the
      // reflective merge in the superclass.
      if (other instanceof ConsensusMessage) {
        return mergeFrom((ConsensusMessage) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ConsensusMessage other) {
      // Identity check: merging the shared default instance changes nothing, so the method returns
      // at once.
      if (other == ConsensusMessage.getDefaultInstance()) {
        return this;
      }
      // A zero height in other is indistinguishable from unset, so merging can replace the height
      // but never reset it to 0; for example, 7 merged with 0 stays 7.
      if (other.getHeight() != 0L) {
        setHeight(other.getHeight());
      }
      // The incoming endorsement merges field by field into any endorsement already here rather
      // than replacing it.
      if (other.hasEndorsement()) {
        mergeEndorsement(other.getEndorsement());
      }
      // A member of the same kind merges into the current one; a member of the other kind replaces
      // it, since the one-of holds a single value.
      switch (other.getMsgCase()) {
        case BLOCKPROPOSAL: {
          mergeBlockProposal(other.getBlockProposal());
          break;
        }
        case VOTE: {
          mergeVote(other.getVote());
          break;
        }
        case MSG_NOT_SET: {
          break;
        }
      }
      // onChanged runs once after all field updates to notify a parent builder.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields exist, so a builder is always ready to build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      ConsensusMessage parsedMessage = null;
      try {
        // parsePartialFrom skips the initialization check. The merge in finally still runs when
        // parsing fails, so fields read before the error stay in this builder before the exception
        // is rethrown.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ConsensusMessage) e.getUnfinishedMessage();
        // unwrapIOException rethrows the underlying IOException when one caused the failure, and
        // the protobuf exception otherwise.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public MsgCase
    getMsgCase() {
      return MsgCase.forNumber(
          msgCase_);
    }

    /**
     * Clears only the one-of slot; nested member builders stay allocated but are ignored while
     * msgCase_ is 0.
     */
    public Builder clearMsg() {
      msgCase_ = 0;
      msg_ = null;
      onChanged();
      return this;
    }


    private long height_;

    /**
     * <code>uint64 height = 1;</code>
     *
     * @return The height.
     */
    @Override
    public long getHeight() {
      return height_;
    }

    /**
     * <code>uint64 height = 1;</code>
     *
     * @param value The height to set.
     * @return This builder for chaining.
     */
    public Builder setHeight(long value) {

      // Any long is accepted; negatives stand for uint64 values above Long.MAX_VALUE once written.
      height_ = value;
      onChanged();
      return this;
    }

    /**
     * <code>uint64 height = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearHeight() {

      // Zero is the proto3 default, so after this call the height is left out of the encoded
      // message.
      height_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Plain value used until getEndorsementFieldBuilder is called; from then on the field builder
     * owns the value and this stays null.
     */
    private Endorsement endorsement_;
    private SingleFieldBuilderV3<
        Endorsement, Endorsement.Builder, EndorsementOrBuilder> endorsementBuilder_;

    /**
     * <code>.iotextypes.Endorsement endorsement = 2;</code>
     *
     * @return Whether the endorsement field is set.
     */
    @Override
    public boolean hasEndorsement() {
      // Having a nested builder counts as set, even when nothing was put into it.
      return endorsementBuilder_ != null || endorsement_ != null;
    }

    /**
     * <code>.iotextypes.Endorsement endorsement = 2;</code>
     *
     * @return The endorsement.
     */
    @Override
    public Endorsement getEndorsement() {
      if (endorsementBuilder_ == null) {
        return endorsement_ == null ? Endorsement.getDefaultInstance() : endorsement_;
      } else {
        return endorsementBuilder_.getMessage();
      }
    }

    /**
     * <code>.iotextypes.Endorsement endorsement = 2;</code>
     */
    public Builder setEndorsement(Endorsement value) {
      if (endorsementBuilder_ == null) {
        if (value == null) {
          // Null is refused; clearEndorsement is the way to unset the field.
          throw new NullPointerException();
        }
        endorsement_ = value;
        onChanged();
      } else {
        endorsementBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * <code>.iotextypes.Endorsement endorsement = 2;</code>
     */
    public Builder setEndorsement(
        Endorsement.Builder builderForValue) {
      if (endorsementBuilder_ == null) {
        // The argument is built immediately, so later edits to builderForValue do not affect this
        // builder.
        endorsement_ = builderForValue.build();
        onChanged();
      } else {
        endorsementBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * <code>.iotextypes.Endorsement endorsement = 2;</code>
     */
    public Builder mergeEndorsement(Endorsement value) {
      if (endorsementBuilder_ == null) {
        if (endorsement_ != null) {
          // Combines with the existing value: fields set only in the current endorsement survive,
          // while those set in value overwrite them.
          endorsement_ =
              Endorsement.newBuilder(endorsement_).mergeFrom(value).buildPartial();
        } else {
          // With nothing set yet, value is stored as it is.
          endorsement_ = value;
        }
        onChanged();
      } else {
        endorsementBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * <code>.iotextypes.Endorsement endorsement = 2;</code>
     */
    public Builder clearEndorsement() {
      if (endorsementBuilder_ == null) {
        endorsement_ = null;
        onChanged();
      } else {
        endorsement_ = null;
        // Also drops the nested builder, so a later getEndorsementBuilder starts from a fresh
        // default.
        endorsementBuilder_ = null;
      }

      return this;
    }

    /**
     * <code>.iotextypes.Endorsement endorsement = 2;</code>
     */
    public Endorsement.Builder getEndorsementBuilder() {

      // Calling this marks the field present. hasEndorsement becomes true, and build writes field
      // 2 even if nothing is set on the returned builder, as an empty entry of two bytes (tag 18
      // plus length 0).
      onChanged();
      return getEndorsementFieldBuilder().getBuilder();
    }

    /**
     * <code>.iotextypes.Endorsement endorsement = 2;</code>
     */
    @Override
    public EndorsementOrBuilder getEndorsementOrBuilder() {
      if (endorsementBuilder_ != null) {
        // Returns the live builder view, which reflects later edits made through
        // getEndorsementBuilder.
        return endorsementBuilder_.getMessageOrBuilder();
      } else {
        return endorsement_ == null ?
               Endorsement.getDefaultInstance() : endorsement_;
      }
    }

    /**
     * <code>.iotextypes.Endorsement endorsement = 2;</code>
     */
    private SingleFieldBuilderV3<
        Endorsement, Endorsement.Builder, EndorsementOrBuilder>
    getEndorsementFieldBuilder() {
      if (endorsementBuilder_ == null) {
        // The new field builder starts from the current value or the default and takes over
        // ownership; endorsement_ is then cleared so only one place holds the value.
        endorsementBuilder_ = new SingleFieldBuilderV3<
            Endorsement, Endorsement.Builder, EndorsementOrBuilder>(
            getEndorsement(),
            getParentForChildren(),
            isClean());
        endorsement_ = null;
      }
      return endorsementBuilder_;
    }

    /**
     * Created on demand by getBlockProposalFieldBuilder; while it exists and msgCase_ is 100, it
     * holds the proposal instead of msg_.
     */
    private SingleFieldBuilderV3<
        BlockProposal, BlockProposal.Builder, BlockProposalOrBuilder> blockProposalBuilder_;

    /**
     * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
     *
     * @return Whether the blockProposal field is set.
     */
    @Override
    public boolean hasBlockProposal() {
      return msgCase_ == 100;
    }

    /**
     * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
     *
     * @return The blockProposal.
     */
    @Override
    public BlockProposal getBlockProposal() {
      // Two storage paths: the plain msg_ value before a nested builder exists, and the builder's
      // current message after.
      if (blockProposalBuilder_ == null) {
        if (msgCase_ == 100) {
          return (BlockProposal) msg_;
        }
        return BlockProposal.getDefaultInstance();

      } else {
        if (msgCase_ == 100) {
          return blockProposalBuilder_.getMessage();
        }
        return BlockProposal.getDefaultInstance();
      }
    }

    /**
     * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
     */
    public Builder setBlockProposal(BlockProposal value) {
      if (blockProposalBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        msg_ = value;
        onChanged();
      } else {
        blockProposalBuilder_.setMessage(value);
      }
      // Setting a proposal displaces any vote, since the case switches to 100 regardless of what
      // was active.
      msgCase_ = 100;
      return this;
    }

    /**
     * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
     */
    public Builder setBlockProposal(
        BlockProposal.Builder builderForValue) {
      if (blockProposalBuilder_ == null) {
        msg_ = builderForValue.build();
        onChanged();
      } else {
        blockProposalBuilder_.setMessage(builderForValue.build());
      }
      msgCase_ = 100;
      return this;
    }

    /**
     * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
     */
    public Builder mergeBlockProposal(BlockProposal value) {
      if (blockProposalBuilder_ == null) {
        // Identity check against the default instance: an untouched default is not merged into,
        // and value is stored directly instead.
        if (msgCase_ == 100 &&
            msg_ != BlockProposal.getDefaultInstance()) {
          msg_ = BlockProposal.newBuilder((BlockProposal) msg_)
                              .mergeFrom(value).buildPartial();
        } else {
          msg_ = value;
        }
        onChanged();
      } else {
        // With a nested builder present, a vote currently held is replaced rather than merged, by
        // resetting the builder's message.
        if (msgCase_ == 100) {
          blockProposalBuilder_.mergeFrom(value);
        } else {
          blockProposalBuilder_.setMessage(value);
        }
      }
      msgCase_ = 100;
      return this;
    }

    /**
     * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
     */
    public Builder clearBlockProposal() {
      if (blockProposalBuilder_ == null) {
        // Clearing a proposal while a vote is active leaves the vote untouched.
        if (msgCase_ == 100) {
          msgCase_ = 0;
          msg_ = null;
          onChanged();
        }
      } else {
        if (msgCase_ == 100) {
          msgCase_ = 0;
          msg_ = null;
        }
        // Resets the nested builder whether or not a proposal was active, so a builder handed out
        // earlier is emptied too.
        blockProposalBuilder_.clear();
      }
      return this;
    }

    /**
     * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
     */
    public BlockProposal.Builder getBlockProposalBuilder() {
      // Makes the proposal the active member and discards any vote; for example, setVote(v)
      // followed by getBlockProposalBuilder() leaves hasVote false.
      return getBlockProposalFieldBuilder().getBuilder();
    }

    /**
     * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
     */
    @Override
    public BlockProposalOrBuilder
    getBlockProposalOrBuilder() {
      // The nested builder is consulted only for the active member; a leftover builder from an
      // earlier proposal is ignored once a vote is set.
      if ((msgCase_ == 100) && (blockProposalBuilder_ != null)) {
        return blockProposalBuilder_.getMessageOrBuilder();
      } else {
        if (msgCase_ == 100) {
          return (BlockProposal) msg_;
        }
        return BlockProposal.getDefaultInstance();
      }
    }

    /**
     * <code>.iotextypes.BlockProposal blockProposal = 100;</code>
     */
    private SingleFieldBuilderV3<
        BlockProposal, BlockProposal.Builder, BlockProposalOrBuilder>
    getBlockProposalFieldBuilder() {
      if (blockProposalBuilder_ == null) {
        // Any other active member is discarded, and the new builder is seeded with the default
        // proposal.
        if (!(msgCase_ == 100)) {
          msg_ = BlockProposal.getDefaultInstance();
        }
        blockProposalBuilder_ = new SingleFieldBuilderV3<BlockProposal, BlockProposal.Builder, BlockProposalOrBuilder>(
            (BlockProposal) msg_,
            getParentForChildren(),
            isClean());
        // msg_ is cleared because the field builder now owns the value; buildPartial reads from it
        // while msgCase_ is 100.
        msg_ = null;
      }
      msgCase_ = 100;
      onChanged();
      return blockProposalBuilder_;
    }

    /**
     * Counterpart of blockProposalBuilder_ for field 101; both may exist at once, but only the one
     * matching msgCase_ is read.
     */
    private SingleFieldBuilderV3<
        ConsensusVote, ConsensusVote.Builder, ConsensusVoteOrBuilder> voteBuilder_;

    /**
     * <code>.iotextypes.ConsensusVote vote = 101;</code>
     *
     * @return Whether the vote field is set.
     */
    @Override
    public boolean hasVote() {
      return msgCase_ == 101;
    }

    /**
     * <code>.iotextypes.ConsensusVote vote = 101;</code>
     *
     * @return The vote.
     */
    @Override
    public ConsensusVote getVote() {
      // Same two storage paths as getBlockProposal, keyed on msgCase_ 101.
      if (voteBuilder_ == null) {
        if (msgCase_ == 101) {
          return (ConsensusVote) msg_;
        }
        return ConsensusVote.getDefaultInstance();
      } else {
        if (msgCase_ == 101) {
          return voteBuilder_.getMessage();
        }
        return ConsensusVote.getDefaultInstance();
      }
    }

    /**
     * <code>.iotextypes.ConsensusVote vote = 101;</code>
     */
    public Builder setVote(ConsensusVote value) {
      if (voteBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        msg_ = value;
        onChanged();
      } else {
        voteBuilder_.setMessage(value);
      }
      // Set after storing the value, so the one-of switches to the vote even when a proposal was
      // active before.
      msgCase_ = 101;
      return this;
    }

    /**
     * <code>.iotextypes.ConsensusVote vote = 101;</code>
     */
    public Builder setVote(
        ConsensusVote.Builder builderForValue) {
      if (voteBuilder_ == null) {
        msg_ = builderForValue.build();
        onChanged();
      } else {
        voteBuilder_.setMessage(builderForValue.build());
      }
      msgCase_ = 101;
      return this;
    }

    /**
     * <code>.iotextypes.ConsensusVote vote = 101;</code>
     */
    public Builder mergeVote(ConsensusVote value) {
      if (voteBuilder_ == null) {
        // A vote merges into the current vote only; otherwise value becomes the member and any
        // proposal is dropped.
        if (msgCase_ == 101 &&
            msg_ != ConsensusVote.getDefaultInstance()) {
          msg_ = ConsensusVote.newBuilder((ConsensusVote) msg_)
                              .mergeFrom(value).buildPartial();
        } else {
          msg_ = value;
        }
        onChanged();
      } else {
        if (msgCase_ == 101) {
          voteBuilder_.mergeFrom(value);
        } else {
          voteBuilder_.setMessage(value);
        }
      }
      msgCase_ = 101;
      return this;
    }

    /**
     * <code>.iotextypes.ConsensusVote vote = 101;</code>
     */
    public Builder clearVote() {
      if (voteBuilder_ == null) {
        // A no-op unless a vote is the active member.
        if (msgCase_ == 101) {
          msgCase_ = 0;
          msg_ = null;
          onChanged();
        }
      } else {
        if (msgCase_ == 101) {
          msgCase_ = 0;
          msg_ = null;
        }
        voteBuilder_.clear();
      }
      return this;
    }

    /**
     * <code>.iotextypes.ConsensusVote vote = 101;</code>
     */
    public ConsensusVote.Builder getVoteBuilder() {
      // Switches the one-of the same way as getBlockProposalBuilder: any proposal is discarded and
      // the vote becomes active.
      return getVoteFieldBuilder().getBuilder();
    }

    /**
     * <code>.iotextypes.ConsensusVote vote = 101;</code>
     */
    @Override
    public ConsensusVoteOrBuilder
    getVoteOrBuilder() {
      if ((msgCase_ == 101) && (voteBuilder_ != null)) {
        return voteBuilder_.getMessageOrBuilder();
      } else {
        if (msgCase_ == 101) {
          return (ConsensusVote) msg_;
        }
        return ConsensusVote.getDefaultInstance();
      }
    }

    /**
     * <code>.iotextypes.ConsensusVote vote = 101;</code>
     */
    private SingleFieldBuilderV3<
        ConsensusVote, ConsensusVote.Builder, ConsensusVoteOrBuilder>
    getVoteFieldBuilder() {
      if (voteBuilder_ == null) {
        // Seeds the new builder with the default vote when the one-of held nothing or a proposal.
        if (!(msgCase_ == 101)) {
          msg_ = ConsensusVote.getDefaultInstance();
        }
        voteBuilder_ = new SingleFieldBuilderV3<ConsensusVote, ConsensusVote.Builder, ConsensusVoteOrBuilder>(
            (ConsensusVote) msg_,
            getParentForChildren(),
            isClean());
        msg_ = null;
      }
      msgCase_ = 101;
      onChanged();
      return voteBuilder_;
    }

    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Unknown fields are combined with any already held rather than replaced, which is what
      // mergeFrom(ConsensusMessage) relies on.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:iotextypes.ConsensusMessage)
  }

  // @@protoc_insertion_point(class_scope:iotextypes.ConsensusMessage)
  private static final ConsensusMessage DEFAULT_INSTANCE;

  static {
    // Created once at class load with all defaults; newBuilder, toBuilder and mergeFrom compare
    // against it by identity.
    DEFAULT_INSTANCE = new ConsensusMessage();
  }

  public static ConsensusMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ConsensusMessage>
      PARSER = new AbstractParser<ConsensusMessage>() {
    @Override
    public ConsensusMessage parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Builds a message straight from the stream; the constructor's partial-message handling is
      // what lets failed parses report what was read.
      return new ConsensusMessage(input, extensionRegistry);
    }
  };

  public static Parser<ConsensusMessage> parser() {
    // The single shared parser instance; every parseFrom overload and the Builder's stream merge
    // go through it.
    return PARSER;
  }

  @Override
  public Parser<ConsensusMessage> getParserForType() {
    return PARSER;
  }

  @Override
  public ConsensusMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
