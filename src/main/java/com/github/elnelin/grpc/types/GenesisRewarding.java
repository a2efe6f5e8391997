/*
 * Defines the protobuf message that carries rewarding settings: five text fields and four unsigned
 * 64-bit counters. A message is made in one of two ways. The Builder collects values through
 * setters and then copies them into a new message in buildPartial. PARSER reads encoded bytes
 * through the stream constructor, one tag at a time. Text fields are stored as an Object holding
 * either a String or a ByteString, and each getter converts on demand and caches the result in
 * place. writeTo and getSerializedSize skip any field still at its default (empty text or zero),
 * and DEFAULT_INSTANCE is the shared empty message that every new Builder starts from.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * GenesisRewarding contains rewarding related config in genesis
 * </pre>
 *
 * Protobuf type {@code iotextypes.GenesisRewarding}
 */
public final class GenesisRewarding extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:iotextypes.GenesisRewarding)
        GenesisRewardingOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use GenesisRewarding.newBuilder() to construct.
    private GenesisRewarding(GeneratedMessageV3.Builder<?> builder) {
        // Only hands the builder to the base class; the field values themselves are copied in
        // afterward by Builder.buildPartial.
        super(builder);
    }

    /**
     * Shared by DEFAULT_INSTANCE and the parsing constructor, so every text field starts as ""
     * rather than null. The four long fields keep Java's default of 0, which is also their
     * protobuf default.
     */
    private GenesisRewarding() {
        initAdminAddr_ = "";
        initBalance_ = "";
        blockReward_ = "";
        epochReward_ = "";
        foundationBonus_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Holds fields read from the wire whose tags this message does not recognise; writeTo
        // emits them again, so they survive a parse-and-write round trip.
        return this.unknownFields;
    }

    private GenesisRewarding(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the default constructor first, so any field missing from the input keeps its empty
        // or zero default.
        this();
        // A null registry is rejected up front instead of failing later inside parseUnknownField.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Gathers every field whose tag is not matched by a case below; it is frozen into
        // this.unknownFields in the finally block.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag is (field number << 3) | wire type. For field 1, a length-delimited string
                // with wire type 2, that gives 1*8+2 = 10. For field 5, a varint with wire type 0,
                // it gives 5*8+0 = 40. A field that appears twice is simply overwritten, so the
                // last value wins.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        // readStringRequireUtf8 throws InvalidProtocolBufferException when the
                        // bytes are not valid UTF-8, so a parsed text field is always held as a
                        // decoded String.
                        String s = input.readStringRequireUtf8();

                        initAdminAddr_ = s;
                        break;
                    }
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        initBalance_ = s;
                        break;
                    }
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        blockReward_ = s;
                        break;
                    }
                    case 34: {
                        String s = input.readStringRequireUtf8();

                        epochReward_ = s;
                        break;
                    }
                    case 40: {

                        // readUInt64 returns the raw 64 bits in a signed long, so wire values
                        // above Long.MAX_VALUE come back negative; for example, 2^64-1 reads as
                        // -1.
                        numDelegatesForEpochReward_ = input.readUInt64();
                        break;
                    }
                    case 50: {
                        String s = input.readStringRequireUtf8();

                        foundationBonus_ = s;
                        break;
                    }
                    case 56: {

                        // Same unsigned-in-signed-long rule as field 5.
                        numDelegatesForFoundationBonus_ = input.readUInt64();
                        break;
                    }
                    case 64: {

                        // Same unsigned-in-signed-long rule as field 5.
                        foundationBonusLastEpoch_ = input.readUInt64();
                        break;
                    }
                    case 72: {

                        // Same unsigned-in-signed-long rule as field 5.
                        productivityThreshold_ = input.readUInt64();
                        break;
                    }
                    default: {
                        // parseUnknownField stores the field in unknownFields and returns true, or
                        // returns false on an end-group tag, which stops this message's loop.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the fields read so far to the exception;
            // Builder.mergeFrom(CodedInputStream, ...) uses this to merge a partial result before
            // rethrowing.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped so that callers of PARSER see a single exception type
            // that still carries the partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Sits in finally so the unknown fields are frozen even when parsing fails, which
            // keeps the partial message attached above consistent.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor lives in GenesisOuterClass and is shared by the message and its Builder
        // for reflection.
        return GenesisOuterClass.internal_static_iotextypes_GenesisRewarding_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table is bound to this class and Builder on first use; reflective get and
        // set calls go through it.
        return GenesisOuterClass.internal_static_iotextypes_GenesisRewarding_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        GenesisRewarding.class, Builder.class);
    }

    /**
     * The field-number constants match the cases in the parsing switch and the numbers passed to
     * writeTo, and hashCode mixes them in.
     */
    public static final int INITADMINADDR_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. It is volatile so that a conversion cached by one
     * thread's getter is seen whole by other threads reading the same message.
     */
    private volatile Object initAdminAddr_;

    /**
     * <code>string InitAdminAddr = 1;</code>
     */
    @Override
    public String getInitAdminAddr() {
        // Returns a String directly, or decodes a ByteString once and replaces the field with the
        // String, so later calls skip the decoding.
        Object ref = initAdminAddr_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            initAdminAddr_ = s;
            return s;
        }
    }

    /**
     * <code>string InitAdminAddr = 1;</code>
     */
    @Override
    public ByteString
    getInitAdminAddrBytes() {
        // The inverse of getInitAdminAddr: it encodes the String to UTF-8 once and caches the
        // ByteString, which writeTo and getSerializedSize then reuse through their isEmpty checks.
        Object ref = initAdminAddr_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            initAdminAddr_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int INITBALANCE_FIELD_NUMBER = 2;
    /**
     * Uses the same String-or-ByteString storage and caching scheme as initAdminAddr_.
     */
    private volatile Object initBalance_;

    /**
     * <code>string InitBalance = 2;</code>
     */
    @Override
    public String getInitBalance() {
        // Returns the cached String, or decodes a ByteString once and stores the result back.
        Object ref = initBalance_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            initBalance_ = s;
            return s;
        }
    }

    /**
     * <code>string InitBalance = 2;</code>
     */
    @Override
    public ByteString
    getInitBalanceBytes() {
        // Encodes once to UTF-8 and caches the bytes for later size and write calls.
        Object ref = initBalance_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            initBalance_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int BLOCKREWARD_FIELD_NUMBER = 3;
    /**
     * Stores either a String or a ByteString, exactly like the other text fields.
     */
    private volatile Object blockReward_;

    /**
     * <pre>
     * block reward amount in string
     * </pre>
     *
     * <code>string BlockReward = 3;</code>
     */
    @Override
    public String getBlockReward() {
        // Lazily turns stored bytes into text and keeps the text.
        Object ref = blockReward_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            blockReward_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * block reward amount in string
     * </pre>
     *
     * <code>string BlockReward = 3;</code>
     */
    @Override
    public ByteString
    getBlockRewardBytes() {
        // Lazily turns stored text into UTF-8 bytes and keeps the bytes.
        Object ref = blockReward_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            blockReward_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int EPOCHREWARD_FIELD_NUMBER = 4;
    /**
     * Stores either a String or a ByteString, switched by its two getters.
     */
    private volatile Object epochReward_;

    /**
     * <pre>
     * epoch reward amount in string
     * </pre>
     *
     * <code>string EpochReward = 4;</code>
     */
    @Override
    public String getEpochReward() {
        // Returns the cached String, decoding and storing it if the field held bytes.
        Object ref = epochReward_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            epochReward_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * epoch reward amount in string
     * </pre>
     *
     * <code>string EpochReward = 4;</code>
     */
    @Override
    public ByteString
    getEpochRewardBytes() {
        // Returns the cached bytes, encoding and storing them if the field held a String.
        Object ref = epochReward_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            epochReward_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int NUMDELEGATESFOREPOCHREWARD_FIELD_NUMBER = 5;
    /**
     * Kept as a signed long although the wire type is uint64; callers must read negative values as
     * large unsigned counts.
     */
    private long numDelegatesForEpochReward_;

    /**
     * <pre>
     * number of delegates to receive epoch reward
     * </pre>
     *
     * <code>uint64 NumDelegatesForEpochReward = 5;</code>
     */
    @Override
    public long getNumDelegatesForEpochReward() {
        return numDelegatesForEpochReward_;
    }

    public static final int FOUNDATIONBONUS_FIELD_NUMBER = 6;
    /**
     * Stores either a String or a ByteString, converted on demand.
     */
    private volatile Object foundationBonus_;

    /**
     * <pre>
     * foundation bonus in string
     * </pre>
     *
     * <code>string FoundationBonus = 6;</code>
     */
    @Override
    public String getFoundationBonus() {
        // Decodes stored bytes once and keeps the resulting String.
        Object ref = foundationBonus_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            foundationBonus_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * foundation bonus in string
     * </pre>
     *
     * <code>string FoundationBonus = 6;</code>
     */
    @Override
    public ByteString
    getFoundationBonusBytes() {
        // Encodes a stored String once and keeps the resulting bytes.
        Object ref = foundationBonus_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            foundationBonus_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int NUMDELEGATESFORFOUNDATIONBONUS_FIELD_NUMBER = 7;
    /**
     * A signed long holding an unsigned 64-bit wire value.
     */
    private long numDelegatesForFoundationBonus_;

    /**
     * <pre>
     * number of delegates to receive foundation bonus
     * </pre>
     *
     * <code>uint64 NumDelegatesForFoundationBonus = 7;</code>
     */
    @Override
    public long getNumDelegatesForFoundationBonus() {
        return numDelegatesForFoundationBonus_;
    }

    public static final int FOUNDATIONBONUSLASTEPOCH_FIELD_NUMBER = 8;
    /**
     * A signed long holding an unsigned 64-bit wire value.
     */
    private long foundationBonusLastEpoch_;

    /**
     * <pre>
     * last epoch of the foundation bonus
     * </pre>
     *
     * <code>uint64 FoundationBonusLastEpoch = 8;</code>
     */
    @Override
    public long getFoundationBonusLastEpoch() {
        return foundationBonusLastEpoch_;
    }

    public static final int PRODUCTIVITYTHRESHOLD_FIELD_NUMBER = 9;
    /**
     * A signed long holding an unsigned 64-bit wire value.
     */
    private long productivityThreshold_;

    /**
     * <pre>
     * block productivity threshold
     * </pre>
     *
     * <code>uint64 ProductivityThreshold = 9;</code>
     */
    @Override
    public long getProductivityThreshold() {
        return productivityThreshold_;
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means true and 0 means false.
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

        // The message has no required fields, so the first call records 1 and every later call
        // returns true from the cache.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each text field is written only when its UTF-8 form is non-empty. The isEmpty check also
        // caches the ByteString, which writeString then reuses.
        if (!getInitAdminAddrBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, initAdminAddr_);
        }
        if (!getInitBalanceBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, initBalance_);
        }
        if (!getBlockRewardBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, blockReward_);
        }
        if (!getEpochRewardBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 4, epochReward_);
        }
        // Numeric fields equal to zero are omitted, so an all-default message writes nothing but
        // its unknown fields.
        if (numDelegatesForEpochReward_ != 0L) {
            // Written as a varint after a one-byte tag; for example, 300 takes 2 varint bytes, and
            // a negative long always takes 10.
            output.writeUInt64(5, numDelegatesForEpochReward_);
        }
        if (!getFoundationBonusBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 6, foundationBonus_);
        }
        if (numDelegatesForFoundationBonus_ != 0L) {
            output.writeUInt64(7, numDelegatesForFoundationBonus_);
        }
        if (foundationBonusLastEpoch_ != 0L) {
            output.writeUInt64(8, foundationBonusLastEpoch_);
        }
        if (productivityThreshold_ != 0L) {
            output.writeUInt64(9, productivityThreshold_);
        }
        // Unknown fields are appended last so that unrecognised data from the original input is
        // written back out.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize comes from the base class and is -1 until computed. Caching is valid
        // because the message cannot change after it is built.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!getInitAdminAddrBytes().isEmpty()) {
            // Counts tag, length prefix and UTF-8 bytes; for example, field 1 set to "abc" costs
            // 1+1+3 = 5 bytes.
            size += GeneratedMessageV3.computeStringSize(1, initAdminAddr_);
        }
        if (!getInitBalanceBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, initBalance_);
        }
        if (!getBlockRewardBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, blockReward_);
        }
        if (!getEpochRewardBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(4, epochReward_);
        }
        if (numDelegatesForEpochReward_ != 0L) {
            // For example, field 5 set to 300 costs a 1-byte tag plus 2 varint bytes, 3 bytes in
            // all.
            size += CodedOutputStream
                    .computeUInt64Size(5, numDelegatesForEpochReward_);
        }
        if (!getFoundationBonusBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(6, foundationBonus_);
        }
        if (numDelegatesForFoundationBonus_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(7, numDelegatesForFoundationBonus_);
        }
        if (foundationBonusLastEpoch_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(8, foundationBonusLastEpoch_);
        }
        if (productivityThreshold_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(9, productivityThreshold_);
        }
        // Unknown fields are included so that the size matches what writeTo emits.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Same object is equal at once. A value of another type goes to the base class's
        // reflective comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GenesisRewarding)) {
            return super.equals(obj);
        }
        GenesisRewarding other = (GenesisRewarding) obj;

        // Text fields are compared as decoded Strings, so a copy holding bytes and one holding
        // text still compare equal; the getters may cache a String as a side effect.
        if (!getInitAdminAddr()
                .equals(other.getInitAdminAddr())) {
            return false;
        }
        if (!getInitBalance()
                .equals(other.getInitBalance())) {
            return false;
        }
        if (!getBlockReward()
                .equals(other.getBlockReward())) {
            return false;
        }
        if (!getEpochReward()
                .equals(other.getEpochReward())) {
            return false;
        }
        // Numeric fields are compared as raw longs; a negative value stands for an unsigned count
        // and is compared bit for bit.
        if (getNumDelegatesForEpochReward()
                != other.getNumDelegatesForEpochReward()) {
            return false;
        }
        if (!getFoundationBonus()
                .equals(other.getFoundationBonus())) {
            return false;
        }
        if (getNumDelegatesForFoundationBonus()
                != other.getNumDelegatesForFoundationBonus()) {
            return false;
        }
        if (getFoundationBonusLastEpoch()
                != other.getFoundationBonusLastEpoch()) {
            return false;
        }
        if (getProductivityThreshold()
                != other.getProductivityThreshold()) {
            return false;
        }
        // Unknown fields must also match, so two messages that differ only in unrecognised data
        // are not equal.
        if (!unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode is 0 until computed, so a hash that truly works out to 0 is recomputed
        // on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Starts from 41 and the descriptor, then for each field mixes in the field number times
        // 37 and the value times 53. Unlike writeTo, fields at their default still contribute.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + INITADMINADDR_FIELD_NUMBER;
        hash = (53 * hash) + getInitAdminAddr().hashCode();
        hash = (37 * hash) + INITBALANCE_FIELD_NUMBER;
        hash = (53 * hash) + getInitBalance().hashCode();
        hash = (37 * hash) + BLOCKREWARD_FIELD_NUMBER;
        hash = (53 * hash) + getBlockReward().hashCode();
        hash = (37 * hash) + EPOCHREWARD_FIELD_NUMBER;
        hash = (53 * hash) + getEpochReward().hashCode();
        hash = (37 * hash) + NUMDELEGATESFOREPOCHREWARD_FIELD_NUMBER;
        // Internal.hashLong folds the 64 bits of the long into an int so that both halves affect
        // the hash.
        hash = (53 * hash) + Internal.hashLong(
                getNumDelegatesForEpochReward());
        hash = (37 * hash) + FOUNDATIONBONUS_FIELD_NUMBER;
        hash = (53 * hash) + getFoundationBonus().hashCode();
        hash = (37 * hash) + NUMDELEGATESFORFOUNDATIONBONUS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getNumDelegatesForFoundationBonus());
        hash = (37 * hash) + FOUNDATIONBONUSLASTEPOCH_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getFoundationBonusLastEpoch());
        hash = (37 * hash) + PRODUCTIVITYTHRESHOLD_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getProductivityThreshold());
        // Unknown fields are mixed in last, matching their part in equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static GenesisRewarding parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every byte-based overload goes through PARSER and so through the stream constructor;
        // malformed input raises InvalidProtocolBufferException carrying whatever was read before
        // the failure.
        return PARSER.parseFrom(data);
    }

    public static GenesisRewarding parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GenesisRewarding parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GenesisRewarding parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GenesisRewarding parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GenesisRewarding parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GenesisRewarding parseFrom(InputStream input)
            throws IOException {
        // The InputStream and CodedInputStream variants use parseWithIOException, which rethrows
        // an underlying I/O failure as a plain IOException rather than a protocol error.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GenesisRewarding parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GenesisRewarding parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read one after another from a single stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static GenesisRewarding parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static GenesisRewarding parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GenesisRewarding parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Used by reflection code that holds only an instance; it always returns a fresh empty
        // Builder.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Because DEFAULT_INSTANCE.toBuilder() takes the empty branch, this avoids a pointless
        // merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GenesisRewarding prototype) {
        // Copies only the prototype's non-default fields and its unknown fields into an empty
        // Builder, which reproduces the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance yields a bare Builder. Any other message is merged in, and since
        // the builder starts empty, skipping default fields during the merge loses nothing.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its edits to that parent through onChanged, for when
        // this message is edited as part of an enclosing builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * GenesisRewarding contains rewarding related config in genesis
     * </pre>
     *
     * Protobuf type {@code iotextypes.GenesisRewarding}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:iotextypes.GenesisRewarding)
            GenesisRewardingOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Returns the same descriptor as the message class, so the builder and the message
            // describe one type.
            return GenesisOuterClass.internal_static_iotextypes_GenesisRewarding_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return GenesisOuterClass.internal_static_iotextypes_GenesisRewarding_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GenesisRewarding.class, Builder.class);
        }

        // Construct using com.github.elnelin.grpc.types.GenesisRewarding.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // Passes the parent to the base builder, which calls it whenever a setter runs
            // onChanged.
            super(parent);

        }

        @Override
        public Builder clear() {
            // super.clear() drops the unknown fields; the lines below put each of the nine fields
            // back to its empty or zero default.
            super.clear();
            initAdminAddr_ = "";

            initBalance_ = "";

            blockReward_ = "";

            epochReward_ = "";

            numDelegatesForEpochReward_ = 0L;

            foundationBonus_ = "";

            numDelegatesForFoundationBonus_ = 0L;

            foundationBonusLastEpoch_ = 0L;

            productivityThreshold_ = 0L;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return GenesisOuterClass.internal_static_iotextypes_GenesisRewarding_descriptor;
        }

        @Override
        public GenesisRewarding getDefaultInstanceForType() {
            return GenesisRewarding.getDefaultInstance();
        }

        @Override
        public GenesisRewarding build() {
            // isInitialized is always true for this type, so the exception branch is never taken
            // and build behaves like buildPartial.
            GenesisRewarding result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public GenesisRewarding buildPartial() {
            // Copies field references into the new message. Both String and ByteString are
            // immutable, so later edits to this builder do not reach the built message.
            GenesisRewarding result = new GenesisRewarding(this);
            result.initAdminAddr_ = initAdminAddr_;
            result.initBalance_ = initBalance_;
            result.blockReward_ = blockReward_;
            result.epochReward_ = epochReward_;
            result.numDelegatesForEpochReward_ = numDelegatesForEpochReward_;
            result.foundationBonus_ = foundationBonus_;
            result.numDelegatesForFoundationBonus_ = numDelegatesForFoundationBonus_;
            result.foundationBonusLastEpoch_ = foundationBonusLastEpoch_;
            result.productivityThreshold_ = productivityThreshold_;
            // onBuilt lets the base builder know a message was produced from it before the builder
            // is used again.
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
            // A GenesisRewarding goes to the typed merge below; any other Message is merged
            // reflectively by the base class.
            if (other instanceof GenesisRewarding) {
                return mergeFrom((GenesisRewarding) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(GenesisRewarding other) {
            // Merging the shared empty instance would change nothing, so it returns at once.
            if (other == GenesisRewarding.getDefaultInstance()) {
                return this;
            }
            // Only non-empty text and non-zero numbers overwrite this builder's values. For
            // example, a builder whose BlockReward is "5" keeps "5" when merged with a message
            // whose BlockReward is "", so a merge can never clear a field.
            if (!other.getInitAdminAddr().isEmpty()) {
                // Copies the stored object as it is, String or ByteString, which avoids a
                // conversion.
                initAdminAddr_ = other.initAdminAddr_;
                onChanged();
            }
            if (!other.getInitBalance().isEmpty()) {
                initBalance_ = other.initBalance_;
                onChanged();
            }
            if (!other.getBlockReward().isEmpty()) {
                blockReward_ = other.blockReward_;
                onChanged();
            }
            if (!other.getEpochReward().isEmpty()) {
                epochReward_ = other.epochReward_;
                onChanged();
            }
            if (other.getNumDelegatesForEpochReward() != 0L) {
                // Goes through the setter, which also calls onChanged.
                setNumDelegatesForEpochReward(other.getNumDelegatesForEpochReward());
            }
            if (!other.getFoundationBonus().isEmpty()) {
                foundationBonus_ = other.foundationBonus_;
                onChanged();
            }
            if (other.getNumDelegatesForFoundationBonus() != 0L) {
                setNumDelegatesForFoundationBonus(other.getNumDelegatesForFoundationBonus());
            }
            if (other.getFoundationBonusLastEpoch() != 0L) {
                setFoundationBonusLastEpoch(other.getFoundationBonusLastEpoch());
            }
            if (other.getProductivityThreshold() != 0L) {
                setProductivityThreshold(other.getProductivityThreshold());
            }
            // Unknown fields are merged too, so unrecognised data from the other message is kept.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Parses a whole message, then merges it. If parsing fails, the partial message from
            // the exception is still merged in the finally block before the error leaves.
            GenesisRewarding parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (GenesisRewarding) e.getUnfinishedMessage();
                // unwrapIOException rethrows the original IOException if that was the cause;
                // otherwise it rethrows the protocol error itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * The builder's text fields use the same String-or-ByteString storage as the message but
         * are not volatile.
         */
        private Object initAdminAddr_ = "";

        /**
         * <code>string InitAdminAddr = 1;</code>
         */
        @Override
        public String getInitAdminAddr() {
            Object ref = initAdminAddr_;
            // Stored bytes are decoded once, and the String replaces them in the field.
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                initAdminAddr_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string InitAdminAddr = 1;</code>
         */
        @Override
        public ByteString
        getInitAdminAddrBytes() {
            // Stored text is encoded once, and the bytes replace it in the field.
            Object ref = initAdminAddr_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                initAdminAddr_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string InitAdminAddr = 1;</code>
         */
        public Builder setInitAdminAddr(
                String value) {
            // Null is rejected. An empty String is accepted and means the default, so it is left
            // out when the message is written.
            if (value == null) {
                throw new NullPointerException();
            }

            initAdminAddr_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string InitAdminAddr = 1;</code>
         */
        public Builder clearInitAdminAddr() {

            // Resets to the default instance's value, which its constructor sets to "".
            initAdminAddr_ = getDefaultInstance().getInitAdminAddr();
            onChanged();
            return this;
        }

        /**
         * <code>string InitAdminAddr = 1;</code>
         */
        public Builder setInitAdminAddrBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
            // UTF-8, which keeps the text getters decodable.
            checkByteStringIsUtf8(value);

            initAdminAddr_ = value;
            onChanged();
            return this;
        }

        private Object initBalance_ = "";

        /**
         * <code>string InitBalance = 2;</code>
         */
        @Override
        public String getInitBalance() {
            // Decodes stored bytes once and caches the String.
            Object ref = initBalance_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                initBalance_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string InitBalance = 2;</code>
         */
        @Override
        public ByteString
        getInitBalanceBytes() {
            // Encodes stored text once and caches the bytes.
            Object ref = initBalance_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                initBalance_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string InitBalance = 2;</code>
         */
        public Builder setInitBalance(
                String value) {
            // Null throws; "" resets the field to its default value.
            if (value == null) {
                throw new NullPointerException();
            }

            initBalance_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string InitBalance = 2;</code>
         */
        public Builder clearInitBalance() {

            // Puts back the default "" taken from the default instance.
            initBalance_ = getDefaultInstance().getInitBalance();
            onChanged();
            return this;
        }

        /**
         * <code>string InitBalance = 2;</code>
         */
        public Builder setInitBalanceBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them.
            checkByteStringIsUtf8(value);

            initBalance_ = value;
            onChanged();
            return this;
        }

        private Object blockReward_ = "";

        /**
         * <pre>
         * block reward amount in string
         * </pre>
         *
         * <code>string BlockReward = 3;</code>
         */
        @Override
        public String getBlockReward() {
            Object ref = blockReward_;
            // Converts stored bytes to text on first request.
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                blockReward_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * block reward amount in string
         * </pre>
         *
         * <code>string BlockReward = 3;</code>
         */
        @Override
        public ByteString
        getBlockRewardBytes() {
            Object ref = blockReward_;
            // Converts stored text to bytes on first request.
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                blockReward_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * block reward amount in string
         * </pre>
         *
         * <code>string BlockReward = 3;</code>
         */
        public Builder setBlockReward(
                String value) {
            // Null throws; the text is stored as given, with no check of its contents.
            if (value == null) {
                throw new NullPointerException();
            }

            blockReward_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * block reward amount in string
         * </pre>
         *
         * <code>string BlockReward = 3;</code>
         */
        public Builder clearBlockReward() {

            // Restores the default "" from the default instance.
            blockReward_ = getDefaultInstance().getBlockReward();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * block reward amount in string
         * </pre>
         *
         * <code>string BlockReward = 3;</code>
         */
        public Builder setBlockRewardBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is refused here instead of failing later when decoded.
            checkByteStringIsUtf8(value);

            blockReward_ = value;
            onChanged();
            return this;
        }

        private Object epochReward_ = "";

        /**
         * <pre>
         * epoch reward amount in string
         * </pre>
         *
         * <code>string EpochReward = 4;</code>
         */
        @Override
        public String getEpochReward() {
            Object ref = epochReward_;
            // Decodes and caches when the field holds bytes.
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                epochReward_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * epoch reward amount in string
         * </pre>
         *
         * <code>string EpochReward = 4;</code>
         */
        @Override
        public ByteString
        getEpochRewardBytes() {
            Object ref = epochReward_;
            // Encodes and caches when the field holds text.
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                epochReward_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * epoch reward amount in string
         * </pre>
         *
         * <code>string EpochReward = 4;</code>
         */
        public Builder setEpochReward(
                String value) {
            // Null throws; no other validation is done on the text.
            if (value == null) {
                throw new NullPointerException();
            }

            epochReward_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * epoch reward amount in string
         * </pre>
         *
         * <code>string EpochReward = 4;</code>
         */
        public Builder clearEpochReward() {

            // Resets to the empty default.
            epochReward_ = getDefaultInstance().getEpochReward();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * epoch reward amount in string
         * </pre>
         *
         * <code>string EpochReward = 4;</code>
         */
        public Builder setEpochRewardBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 bytes are stored.
            checkByteStringIsUtf8(value);

            epochReward_ = value;
            onChanged();
            return this;
        }

        private long numDelegatesForEpochReward_;

        /**
         * <pre>
         * number of delegates to receive epoch reward
         * </pre>
         *
         * <code>uint64 NumDelegatesForEpochReward = 5;</code>
         */
        @Override
        public long getNumDelegatesForEpochReward() {
            return numDelegatesForEpochReward_;
        }

        /**
         * <pre>
         * number of delegates to receive epoch reward
         * </pre>
         *
         * <code>uint64 NumDelegatesForEpochReward = 5;</code>
         */
        public Builder setNumDelegatesForEpochReward(long value) {

            // Any long is accepted, including negatives, which are written as unsigned values
            // above 2^63 and take 10 varint bytes.
            numDelegatesForEpochReward_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * number of delegates to receive epoch reward
         * </pre>
         *
         * <code>uint64 NumDelegatesForEpochReward = 5;</code>
         */
        public Builder clearNumDelegatesForEpochReward() {

            // Zero is the default and is left out when the message is written.
            numDelegatesForEpochReward_ = 0L;
            onChanged();
            return this;
        }

        private Object foundationBonus_ = "";

        /**
         * <pre>
         * foundation bonus in string
         * </pre>
         *
         * <code>string FoundationBonus = 6;</code>
         */
        @Override
        public String getFoundationBonus() {
            Object ref = foundationBonus_;
            // Decodes stored bytes on first request and keeps the String.
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                foundationBonus_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * foundation bonus in string
         * </pre>
         *
         * <code>string FoundationBonus = 6;</code>
         */
        @Override
        public ByteString
        getFoundationBonusBytes() {
            Object ref = foundationBonus_;
            // Encodes stored text on first request and keeps the bytes.
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                foundationBonus_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * foundation bonus in string
         * </pre>
         *
         * <code>string FoundationBonus = 6;</code>
         */
        public Builder setFoundationBonus(
                String value) {
            // Null throws; "" means the default.
            if (value == null) {
                throw new NullPointerException();
            }

            foundationBonus_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * foundation bonus in string
         * </pre>
         *
         * <code>string FoundationBonus = 6;</code>
         */
        public Builder clearFoundationBonus() {

            // Restores "" from the default instance.
            foundationBonus_ = getDefaultInstance().getFoundationBonus();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * foundation bonus in string
         * </pre>
         *
         * <code>string FoundationBonus = 6;</code>
         */
        public Builder setFoundationBonusBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes must be valid UTF-8, or IllegalArgumentException is thrown.
            checkByteStringIsUtf8(value);

            foundationBonus_ = value;
            onChanged();
            return this;
        }

        private long numDelegatesForFoundationBonus_;

        /**
         * <pre>
         * number of delegates to receive foundation bonus
         * </pre>
         *
         * <code>uint64 NumDelegatesForFoundationBonus = 7;</code>
         */
        @Override
        public long getNumDelegatesForFoundationBonus() {
            return numDelegatesForFoundationBonus_;
        }

        /**
         * <pre>
         * number of delegates to receive foundation bonus
         * </pre>
         *
         * <code>uint64 NumDelegatesForFoundationBonus = 7;</code>
         */
        public Builder setNumDelegatesForFoundationBonus(long value) {

            // Accepts the full long range; negative values stand for unsigned counts of 2^63 and
            // above.
            numDelegatesForFoundationBonus_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * number of delegates to receive foundation bonus
         * </pre>
         *
         * <code>uint64 NumDelegatesForFoundationBonus = 7;</code>
         */
        public Builder clearNumDelegatesForFoundationBonus() {

            // Back to 0, which writeTo omits.
            numDelegatesForFoundationBonus_ = 0L;
            onChanged();
            return this;
        }

        private long foundationBonusLastEpoch_;

        /**
         * <pre>
         * last epoch of the foundation bonus
         * </pre>
         *
         * <code>uint64 FoundationBonusLastEpoch = 8;</code>
         */
        @Override
        public long getFoundationBonusLastEpoch() {
            return foundationBonusLastEpoch_;
        }

        /**
         * <pre>
         * last epoch of the foundation bonus
         * </pre>
         *
         * <code>uint64 FoundationBonusLastEpoch = 8;</code>
         */
        public Builder setFoundationBonusLastEpoch(long value) {

            // Stores the value unchecked; zero is the same as unset.
            foundationBonusLastEpoch_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * last epoch of the foundation bonus
         * </pre>
         *
         * <code>uint64 FoundationBonusLastEpoch = 8;</code>
         */
        public Builder clearFoundationBonusLastEpoch() {

            // Back to the zero default.
            foundationBonusLastEpoch_ = 0L;
            onChanged();
            return this;
        }

        private long productivityThreshold_;

        /**
         * <pre>
         * block productivity threshold
         * </pre>
         *
         * <code>uint64 ProductivityThreshold = 9;</code>
         */
        @Override
        public long getProductivityThreshold() {
            return productivityThreshold_;
        }

        /**
         * <pre>
         * block productivity threshold
         * </pre>
         *
         * <code>uint64 ProductivityThreshold = 9;</code>
         */
        public Builder setProductivityThreshold(long value) {

            // Stores the raw long; a negative value is written as a large unsigned varint.
            productivityThreshold_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * block productivity threshold
         * </pre>
         *
         * <code>uint64 ProductivityThreshold = 9;</code>
         */
        public Builder clearProductivityThreshold() {

            // Zero means unset and is not written.
            productivityThreshold_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the builder's unknown fields outright, unlike mergeUnknownFields below,
            // which combines them.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Combines the given unknown fields with those already held; mergeFrom relies on this.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:iotextypes.GenesisRewarding)
    }

    // @@protoc_insertion_point(class_scope:iotextypes.GenesisRewarding)
    private static final GenesisRewarding DEFAULT_INSTANCE;

    static {
        // Built with the no-argument constructor: empty text, zero numbers and no unknown fields.
        DEFAULT_INSTANCE = new GenesisRewarding();
    }

    public static GenesisRewarding getDefaultInstance() {
        // Returns one shared instance; mergeFrom compares against it by identity to skip a no-op
        // merge.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<GenesisRewarding>
            PARSER = new AbstractParser<GenesisRewarding>() {
        @Override
        public GenesisRewarding parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse builds a new message through the stream constructor; AbstractParser's
            // non-partial methods then check isInitialized, which always passes here.
            return new GenesisRewarding(input, extensionRegistry);
        }
    };

    public static Parser<GenesisRewarding> parser() {
        // Exposes the single shared parser used by every parseFrom overload.
        return PARSER;
    }

    @Override
    public Parser<GenesisRewarding> getParserForType() {
        // Returns the same PARSER, for code that holds only an instance.
        return PARSER;
    }

    @Override
    public GenesisRewarding getDefaultInstanceForType() {
        // Lets generic code reach the empty instance without knowing the concrete type.
        return DEFAULT_INSTANCE;
    }

}
