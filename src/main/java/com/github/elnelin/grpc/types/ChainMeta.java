/*
 * Holds an immutable protobuf message with five fields (height, numActions, tps, a nested
 * EpochData epoch and tpsFloat) and converts it to and from the wire format. Bytes enter through
 * PARSER, whose parsePartialFrom runs the tag-dispatch constructor; the static parseFrom overloads
 * are thin wrappers around it. Output goes through writeTo and getSerializedSize, which skip
 * fields still at their zero default and share a memoized size. The nested Builder stages values,
 * merges other messages or streams, and creates instances in buildPartial; it keeps its epoch in a
 * plain field or in a lazily created SingleFieldBuilderV3, never both.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ChainMeta extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:iotextypes.ChainMeta)
    ChainMetaOrBuilder {

  public static final int HEIGHT_FIELD_NUMBER = 1;
  public static final int NUMACTIONS_FIELD_NUMBER = 2;
  public static final int TPS_FIELD_NUMBER = 3;
  public static final int EPOCH_FIELD_NUMBER = 4;
  public static final int TPSFLOAT_FIELD_NUMBER = 5;
  private static final long serialVersionUID = 0L;
  /**
   * Shared empty message in which every field is zero or absent. newBuilder, getDefaultInstance
   * and getDefaultInstanceForType hand it out, and toBuilder and Builder.mergeFrom compare against
   * it by identity to skip work.
   */
  private static final ChainMeta DEFAULT_INSTANCE;
  private static final Parser<ChainMeta> PARSER;

  static {
    DEFAULT_INSTANCE = new ChainMeta();
    // Stateless parser used by every parseFrom overload and by Builder.mergeFrom; each call
    // creates a new ChainMeta straight from the stream.
    PARSER = new AbstractParser<ChainMeta>() {
      @Override
      public ChainMeta parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new ChainMeta(input, extensionRegistry);
      }
    };
  }

  /**
   * Message state, set only by the parsing constructor or by Builder.buildPartial. epoch_ stays
   * null when the field was absent, which is how hasEpoch tells an unset epoch from a set one.
   */
  private long height_;
  private long numActions_;
  private long tps_;
  private EpochData epoch_;
  private float tpsFloat_;
  /**
   * Cache for isInitialized: -1 means not yet checked, 1 means initialized and 0 means not
   * initialized.
   */
  private byte memoizedIsInitialized = -1;

  // Use ChainMeta.newBuilder() to construct.
  private ChainMeta(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  private ChainMeta() {
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Reads tags until end of input or an end-group tag and fills fields as they arrive. When a
   * scalar field appears twice, the last value wins: for the input bytes 08 05 08 07, height ends
   * as 7.
   */
  private ChainMeta(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();

    // A null registry is rejected before any bytes are consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }

    // Tags not matched below are kept here, so writeTo can write them back out after the known
    // fields.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;

      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at end of input, so this ends the loop normally.
          case 0:
            done = true;
            break;

          // Each tag is the field number shifted left by three and ORed with the wire type: 8 is
          // field 1 as a varint, 16 is field 2 and 24 is field 3. An unsigned height above
          // Long.MAX_VALUE is stored with the same bits, so it reads back as a negative long.
          case 8:
            height_ = input.readUInt64();
            break;

          case 16:
            numActions_ = input.readInt64();
            break;

          case 24:
            tps_ = input.readInt64();
            break;

          // Tag 34 is field 4 with the length-delimited wire type. If an epoch was already read,
          // the new one is merged onto it instead of replacing it, following the protobuf rule
          // that repeated occurrences of a nested message merge.
          case 34:
            EpochData.Builder subBuilder = null;
            if (epoch_ != null) {
              subBuilder = epoch_.toBuilder();
            }
            epoch_ = input.readMessage(EpochData.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(epoch_);
              epoch_ = subBuilder.buildPartial();
            }

            break;

          // Tag 45 is field 5 with the fixed 32-bit wire type, so four bytes are read as a float.
          case 45:
            tpsFloat_ = input.readFloat();
            break;

          // parseUnknownField returns false on an end-group tag, which ends this message. Any
          // other unknown field is stored and skipped.
          default:
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message travels with the exception, so Builder.mergeFrom can still merge
      // what was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O errors are wrapped, so callers of the parser see only
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even an unfinished message carries the unknown
      // fields read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    return Blockchain.internal_static_iotextypes_ChainMeta_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    return Blockchain.internal_static_iotextypes_ChainMeta_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ChainMeta.class, Builder.class);
  }

  /**
   * Every parseFrom variant delegates to PARSER. The InputStream and CodedInputStream variants go
   * through parseWithIOException, so plain IOExceptions reach the caller unwrapped.
   */
  public static ChainMeta parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ChainMeta parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ChainMeta parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ChainMeta parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ChainMeta parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ChainMeta parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ChainMeta parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }

  public static ChainMeta parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then only that many bytes, so several messages can
   * follow one another on one stream.
   */
  public static ChainMeta parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static ChainMeta parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ChainMeta parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }

  public static ChainMeta parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // toBuilder on the default instance skips the merge, so this returns an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(ChainMeta prototype) {
    // Starts empty and then copies the prototype's non-zero scalars, its epoch and its unknown
    // fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The identity check against the default instance avoids a merge that could not change
    // anything.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  public static ChainMeta getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<ChainMeta> parser() {
    return PARSER;
  }

  @Override
  public long getHeight() {
    return height_;
  }

  /**
   * <pre>
   * total number of actions
   * </pre>
   *
   * <code>int64 numActions = 2;</code>
   * @return The numActions.
   */
  @Override
  public long getNumActions() {
    return numActions_;
  }

  /**
   * <pre>
   * tps is the blockchain's TPS
   * </pre>
   *
   * <code>int64 tps = 3;</code>
   * @return The tps.
   */
  @Override
  public long getTps() {
    return tps_;
  }

  /**
   * <code>.iotextypes.EpochData epoch = 4;</code>
   */
  @Override
  public boolean hasEpoch() {
    return epoch_ != null;
  }

  /**
   * <code>.iotextypes.EpochData epoch = 4;</code>
   * @return The epoch.
   */
  @Override
  public EpochData getEpoch() {
    // Never returns null: an absent epoch reads as EpochData's default instance, so use hasEpoch
    // to tell absent from present.
    return epoch_ == null ? EpochData.getDefaultInstance() : epoch_;
  }

  /**
   * <code>.iotextypes.EpochData epoch = 4;</code>
   */
  @Override
  public EpochDataOrBuilder getEpochOrBuilder() {
    return getEpoch();
  }

  /**
   * <code>float tpsFloat = 5;</code>
   * @return The tpsFloat.
   */
  @Override
  public float getTpsFloat() {
    return tpsFloat_;
  }

  /**
   * This message has no fields to inspect, so the first call caches 1. No path in this class
   * stores 0.
   */
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields are written in field-number order and only when they differ from zero or null, so a
    // message with every field at its default writes only its unknown fields. Because -0.0F != 0F
    // is false in Java, a tpsFloat of -0.0 is not written and reads back as 0.0.
    if (height_ != 0L) {
      output.writeUInt64(1, height_);
    }
    if (numActions_ != 0L) {
      output.writeInt64(2, numActions_);
    }
    if (tps_ != 0L) {
      output.writeInt64(3, tps_);
    }
    if (epoch_ != null) {
      output.writeMessage(4, getEpoch());
    }
    if (tpsFloat_ != 0F) {
      output.writeFloat(5, tpsFloat_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A memoizedSize of -1 means not yet computed; the message does not change after construction,
    // so the first result stays valid. Each test here must match the one in writeTo, or the length
    // written before a nested or delimited copy will not match its bytes. Example: height 5 costs
    // 1 tag byte plus 1 varint byte, 2 in total; a negative numActions takes a 10-byte varint plus
    // its tag, 11 in total; a non-zero tpsFloat costs 5.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (height_ != 0L) {
      size += CodedOutputStream
          .computeUInt64Size(1, height_);
    }
    if (numActions_ != 0L) {
      size += CodedOutputStream
          .computeInt64Size(2, numActions_);
    }
    if (tps_ != 0L) {
      size += CodedOutputStream
          .computeInt64Size(3, tps_);
    }
    if (epoch_ != null) {
      size += CodedOutputStream
          .computeMessageSize(4, getEpoch());
    }
    if (tpsFloat_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(5, tpsFloat_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Two messages are equal when all five fields and the unknown fields match. An object of
    // another type is handed to the superclass comparison.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ChainMeta)) {
      return super.equals(obj);
    }
    ChainMeta other = (ChainMeta) obj;

    if (getHeight()
        != other.getHeight()) {
      return false;
    }
    if (getNumActions()
        != other.getNumActions()) {
      return false;
    }
    if (getTps()
        != other.getTps()) {
      return false;
    }
    // Presence is compared first, so an unset epoch never equals a set one, whatever its contents.
    if (hasEpoch() != other.hasEpoch()) {
      return false;
    }
    if (hasEpoch()) {
      if (!getEpoch()
          .equals(other.getEpoch())) {
        return false;
      }
    }
    // Comparing bit patterns makes NaN equal to NaN but tells 0.0 from -0.0, and hashCode mixes
    // the same bits.
    if (Float.floatToIntBits(getTpsFloat())
        != Float.floatToIntBits(
        other.getTpsFloat())) {
      return false;
    }
    if (!unknownFields.equals(other.unknownFields)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not yet computed, so a message whose hash really is 0 is
    // recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each field mixes in its number and then its value, with epoch included only when present, so
    // messages equal under equals get the same hash.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + HEIGHT_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getHeight());
    hash = (37 * hash) + NUMACTIONS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getNumActions());
    hash = (37 * hash) + TPS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getTps());
    if (hasEpoch()) {
      hash = (37 * hash) + EPOCH_FIELD_NUMBER;
      hash = (53 * hash) + getEpoch().hashCode();
    }
    hash = (37 * hash) + TPSFLOAT_FIELD_NUMBER;
    hash = (53 * hash) + Float.floatToIntBits(
        getTpsFloat());
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // Used when this message is edited as a nested field of another builder; the parent is passed
    // to the base builder for change notification.
    Builder builder = new Builder(parent);
    return builder;
  }

  @Override
  public Parser<ChainMeta> getParserForType() {
    return PARSER;
  }

  @Override
  public ChainMeta getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Mutable staging area for a ChainMeta. Each setter returns this for chaining and calls
   * onChanged.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:iotextypes.ChainMeta)
      ChainMetaOrBuilder {

    private long height_;
    private long numActions_;
    private long tps_;
    /**
     * Invariant: when epochBuilder_ is non-null it owns the epoch and epoch_ is null; otherwise
     * epoch_ holds the epoch directly, and null means unset.
     */
    private EpochData epoch_;
    private SingleFieldBuilderV3<
        EpochData, EpochData.Builder, EpochDataOrBuilder> epochBuilder_;
    private float tpsFloat_;

    // Construct using com.github.elnelin.grpc.types.ChainMeta.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      return Blockchain.internal_static_iotextypes_ChainMeta_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return Blockchain.internal_static_iotextypes_ChainMeta_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ChainMeta.class, Builder.class);
    }

    private void maybeForceBuilderInitialization() {
      boolean alwaysUseFieldBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
    }

    /**
     * Resets every field to its default and drops any epoch field builder, so the next
     * getEpochBuilder starts from a fresh default epoch.
     */
    @Override
    public Builder clear() {
      super.clear();
      height_ = 0L;

      numActions_ = 0L;

      tps_ = 0L;

      if (epochBuilder_ == null) {
        epoch_ = null;
      } else {
        epoch_ = null;
        epochBuilder_ = null;
      }
      tpsFloat_ = 0F;

      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return Blockchain.internal_static_iotextypes_ChainMeta_descriptor;
    }

    @Override
    public ChainMeta getDefaultInstanceForType() {
      return ChainMeta.getDefaultInstance();
    }

    @Override
    public ChainMeta build() {
      // isInitialized on the built message always returns true here, so build never throws and
      // gives the same result as buildPartial.
      ChainMeta result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ChainMeta buildPartial() {
      // Copies the staged values into a new message. When an epoch field builder exists, the epoch
      // is built from it; otherwise the stored reference is assigned directly.
      ChainMeta result = new ChainMeta(this);
      result.height_ = height_;
      result.numActions_ = numActions_;
      result.tps_ = tps_;
      if (epochBuilder_ == null) {
        result.epoch_ = epoch_;
      } else {
        result.epoch_ = epochBuilder_.build();
      }
      result.tpsFloat_ = tpsFloat_;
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
      // Another ChainMeta takes the typed path below; any other message goes through the
      // reflective merge of the base class.
      if (other instanceof ChainMeta) {
        return mergeFrom((ChainMeta) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ChainMeta other) {
      // Merging the default instance changes nothing, so the method returns at once.
      if (other == ChainMeta.getDefaultInstance()) {
        return this;
      }
      // Scalars are copied only when non-zero, so a merge can never reset a value to zero. If this
      // builder has height 7, merging another message with height 0 keeps 7, and merging one with
      // height 9 gives 9.
      if (other.getHeight() != 0L) {
        setHeight(other.getHeight());
      }
      if (other.getNumActions() != 0L) {
        setNumActions(other.getNumActions());
      }
      if (other.getTps() != 0L) {
        setTps(other.getTps());
      }
      // The epoch is merged field by field rather than replaced.
      if (other.hasEpoch()) {
        mergeEpoch(other.getEpoch());
      }
      if (other.getTpsFloat() != 0F) {
        setTpsFloat(other.getTpsFloat());
      }
      // The other message's unknown fields are added to this builder's own, and the change is then
      // reported once.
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
        throws IOException {
      ChainMeta parsedMessage = null;
      try {
        // On a parse error, the part read so far is taken from the exception, and the finally
        // block merges it before the error propagates. unwrapIOException rethrows the underlying
        // IOException when one caused the failure.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ChainMeta) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public long getHeight() {
      return height_;
    }

    /**
     * No range check is made. Because height is written as uint64, a negative long stands for a
     * value in the upper half of the unsigned range.
     */
    public Builder setHeight(long value) {

      height_ = value;
      onChanged();
      return this;
    }

    public Builder clearHeight() {

      height_ = 0L;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * total number of actions
     * </pre>
     *
     * <code>int64 numActions = 2;</code>
     * @return The numActions.
     */
    @Override
    public long getNumActions() {
      return numActions_;
    }

    /**
     * <pre>
     * total number of actions
     * </pre>
     *
     * <code>int64 numActions = 2;</code>
     * @param value The numActions to set.
     * @return This builder for chaining.
     */
    public Builder setNumActions(long value) {

      numActions_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * total number of actions
     * </pre>
     *
     * <code>int64 numActions = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearNumActions() {

      numActions_ = 0L;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * tps is the blockchain's TPS
     * </pre>
     *
     * <code>int64 tps = 3;</code>
     * @return The tps.
     */
    @Override
    public long getTps() {
      return tps_;
    }

    /**
     * <pre>
     * tps is the blockchain's TPS
     * </pre>
     *
     * <code>int64 tps = 3;</code>
     * @param value The tps to set.
     * @return This builder for chaining.
     */
    public Builder setTps(long value) {

      tps_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * tps is the blockchain's TPS
     * </pre>
     *
     * <code>int64 tps = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearTps() {

      tps_ = 0L;
      onChanged();
      return this;
    }

    /**
     * <code>.iotextypes.EpochData epoch = 4;</code>
     * @return Whether the epoch field is set.
     */
    @Override
    public boolean hasEpoch() {
      // Returns true as soon as a field builder exists, even one that getEpochBuilder created on
      // an unset epoch.
      return epochBuilder_ != null || epoch_ != null;
    }

    /**
     * <code>.iotextypes.EpochData epoch = 4;</code>
     * @return The epoch.
     */
    @Override
    public EpochData getEpoch() {
      if (epochBuilder_ == null) {
        return epoch_ == null ? EpochData.getDefaultInstance() : epoch_;
      } else {
        return epochBuilder_.getMessage();
      }
    }

    /**
     * <code>.iotextypes.EpochData epoch = 4;</code>
     */
    public Builder setEpoch(EpochData value) {
      // Only the direct path checks for null here; when a field builder is active, the value goes
      // to its setMessage instead.
      if (epochBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        epoch_ = value;
        onChanged();
      } else {
        epochBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * <code>.iotextypes.EpochData epoch = 4;</code>
     */
    public Builder setEpoch(
        EpochData.Builder builderForValue) {
      // The given builder is built at once, so later edits to it do not reach this message.
      if (epochBuilder_ == null) {
        epoch_ = builderForValue.build();
        onChanged();
      } else {
        epochBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * <code>.iotextypes.EpochData epoch = 4;</code>
     */
    public Builder mergeEpoch(EpochData value) {
      if (epochBuilder_ == null) {
        if (epoch_ != null) {
          // An existing epoch is copied into a new builder with value merged on top; when no epoch
          // exists, value is kept as given.
          epoch_ =
              EpochData.newBuilder(epoch_).mergeFrom(value).buildPartial();
        } else {
          epoch_ = value;
        }
        onChanged();
      } else {
        epochBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * <code>.iotextypes.EpochData epoch = 4;</code>
     */
    public Builder clearEpoch() {
      if (epochBuilder_ == null) {
        epoch_ = null;
        onChanged();
      } else {
        // Dropping the field builder returns the epoch to the direct path, so hasEpoch becomes
        // false.
        epoch_ = null;
        epochBuilder_ = null;
      }

      return this;
    }

    /**
     * <code>.iotextypes.EpochData epoch = 4;</code>
     */
    public EpochData.Builder getEpochBuilder() {

      // Switches the epoch into field-builder mode for in-place editing. After this call hasEpoch
      // reports true, even if nothing is set on the returned builder.
      onChanged();
      return getEpochFieldBuilder().getBuilder();
    }

    /**
     * <code>.iotextypes.EpochData epoch = 4;</code>
     */
    @Override
    public EpochDataOrBuilder getEpochOrBuilder() {
      // Gives a read-only view without switching into field-builder mode, so it does not mark the
      // epoch as set.
      if (epochBuilder_ != null) {
        return epochBuilder_.getMessageOrBuilder();
      } else {
        return epoch_ == null ?
            EpochData.getDefaultInstance() : epoch_;
      }
    }

    /**
     * <code>.iotextypes.EpochData epoch = 4;</code>
     */
    private SingleFieldBuilderV3<
        EpochData, EpochData.Builder, EpochDataOrBuilder> 
        getEpochFieldBuilder() {
      if (epochBuilder_ == null) {
        // Created on first use, seeded with the current epoch or EpochData's default, and given
        // this builder's parent for children.
        epochBuilder_ = new SingleFieldBuilderV3<
            EpochData, EpochData.Builder, EpochDataOrBuilder>(
                getEpoch(),
                getParentForChildren(),
                isClean());
        // The field builder now owns the value, so the direct reference is cleared to keep a
        // single source.
        epoch_ = null;
      }
      return epochBuilder_;
    }

    /**
     * <code>float tpsFloat = 5;</code>
     * @return The tpsFloat.
     */
    @Override
    public float getTpsFloat() {
      return tpsFloat_;
    }

    /**
     * <code>float tpsFloat = 5;</code>
     * @param value The tpsFloat to set.
     * @return This builder for chaining.
     */
    public Builder setTpsFloat(float value) {

      // Any float is stored, NaN included; writeTo later leaves out a value of 0.0 or -0.0.
      tpsFloat_ = value;
      onChanged();
      return this;
    }

    /**
     * <code>float tpsFloat = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearTpsFloat() {

      tpsFloat_ = 0F;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Unknown-field handling is only delegated to the base builder.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }
}
