/*
 * Holds one immutable message with six fields: a UTF-8 string, two unsigned 64-bit numbers and
 * three byte strings. It converts that message to and from the protobuf wire format. Values are
 * assembled in the nested Builder, whose buildPartial copies its six fields into a new message.
 * Reading goes through PARSER, whose parsePartialFrom runs the stream-reading constructor, and
 * every static parseFrom overload hands its input to PARSER. writeTo and getSerializedSize skip
 * any field at its default value, so a message of all defaults serializes to its unknown fields
 * alone. Descriptors and reflective accessor tables are taken from ActionOuterClass.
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
 * Protobuf type {@code iotextypes.PlumResponseChallengeExit}
 */
public final class PlumResponseChallengeExit extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:iotextypes.PlumResponseChallengeExit)
                PlumResponseChallengeExitOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use PlumResponseChallengeExit.newBuilder() to construct.
    private PlumResponseChallengeExit(GeneratedMessageV3.Builder<?> builder) {
        // Only buildPartial calls this. The superclass takes the builder's unknown fields, and
        // buildPartial assigns the six fields right afterwards.
        super(builder);
    }

    /**
     * Sets the defaults for a message: an empty string and empty byte strings, with the two longs
     * left at Java's 0. DEFAULT_INSTANCE is made this way, and parsing starts from this state.
     */
    private PlumResponseChallengeExit() {
        subChainAddress_ = "";
        challengeTransfer_ = ByteString.EMPTY;
        responseTransfer_ = ByteString.EMPTY;
        responseTransferBlockProof_ = ByteString.EMPTY;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Returns the tags that the stream constructor did not recognise, or those the builder
        // carried in, so they can be written out again unchanged.
        return this.unknownFields;
    }
    private PlumResponseChallengeExit(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Calling this() first means any field absent from the input keeps its default value.
        this();
        // A null registry is rejected before any byte is read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Tags with no case below are collected here rather than dropped, so writeTo can emit them
        // again.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of input. Every other tag packs the field number
                // and wire type as (field << 3) | type. For example, field 1 length-delimited is
                // (1 << 3) | 2 = 10, and field 2 as a varint is (2 << 3) | 0 = 16.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed
                        // UTF-8, so a parsed field 1 holds valid text.
                        String s = input.readStringRequireUtf8();

                        subChainAddress_ = s;
                        break;
                    }
                    case 16: {

                        // The unsigned 64-bit varint is stored in a signed long, so values above
                        // Long.MAX_VALUE read back as negative.
                        coinID_ = input.readUInt64();
                        break;
                    }
                    // Tags 26, 34 and 42 are fields 3, 4 and 5 as length-delimited bytes, e.g. (3
                    // << 3) | 2 = 26.
                    case 26: {

                        challengeTransfer_ = input.readBytes();
                        break;
                    }
                    case 34: {

                        responseTransfer_ = input.readBytes();
                        break;
                    }
                    case 42: {

                        responseTransferBlockProof_ = input.readBytes();
                        break;
                    }
                    // Tag 48 is field 6 as a varint: (6 << 3) | 0 = 48.
                    case 48: {

                        previousTransferBlockHeight_ = input.readUInt64();
                        break;
                    }
                    default: {
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message just as tag 0 does.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partly read message lets a caller recover the fields that were read
            // before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so an unfinished message attached above also carries
            // the unknown fields read so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ActionOuterClass.internal_static_iotextypes_PlumResponseChallengeExit_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ActionOuterClass.internal_static_iotextypes_PlumResponseChallengeExit_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        PlumResponseChallengeExit.class, Builder.class);
    }

    public static final int SUBCHAINADDRESS_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString with the same UTF-8 text. Each getter converts on
     * demand and caches the converted form back here.
     */
    private volatile Object subChainAddress_;
    /**
     * <code>string subChainAddress = 1;</code>
     * @return The subChainAddress.
     */
    @Override
    public String getSubChainAddress() {
        // The field is read once into ref, so the type check and the cast see the same object even
        // if the other getter swaps the stored form in between.
        Object ref = subChainAddress_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded String so later calls skip the decoding.
            subChainAddress_ = s;
            return s;
        }
    }
    /**
     * <code>string subChainAddress = 1;</code>
     * @return The bytes for subChainAddress.
     */
    @Override
    public ByteString
    getSubChainAddressBytes() {
        Object ref = subChainAddress_;
        if (ref instanceof String) {
            // Encodes once and caches the bytes. writeTo, getSerializedSize and the equality paths
            // ask for this form, so after the first serialization the field holds bytes.
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            subChainAddress_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int COINID_FIELD_NUMBER = 2;
    /**
     * Unsigned on the wire but held in a signed long. writeTo and getSerializedSize treat only 0
     * as unset.
     */
    private long coinID_;
    /**
     * <code>uint64 coinID = 2;</code>
     * @return The coinID.
     */
    @Override
    public long getCoinID() {
        return coinID_;
    }

    public static final int CHALLENGETRANSFER_FIELD_NUMBER = 3;
    private ByteString challengeTransfer_;
    /**
     * <code>bytes challengeTransfer = 3;</code>
     * @return The challengeTransfer.
     */
    @Override
    public ByteString getChallengeTransfer() {
        return challengeTransfer_;
    }

    public static final int RESPONSETRANSFER_FIELD_NUMBER = 4;
    private ByteString responseTransfer_;
    /**
     * <code>bytes responseTransfer = 4;</code>
     * @return The responseTransfer.
     */
    @Override
    public ByteString getResponseTransfer() {
        return responseTransfer_;
    }

    public static final int RESPONSETRANSFERBLOCKPROOF_FIELD_NUMBER = 5;
    private ByteString responseTransferBlockProof_;
    /**
     * <code>bytes responseTransferBlockProof = 5;</code>
     * @return The responseTransferBlockProof.
     */
    @Override
    public ByteString getResponseTransferBlockProof() {
        return responseTransferBlockProof_;
    }

    public static final int PREVIOUSTRANSFERBLOCKHEIGHT_FIELD_NUMBER = 6;
    private long previousTransferBlockHeight_;
    /**
     * <pre>
     * previousTransferBlockHeight is the block height of the previous Transfer
     * </pre>
     *
     * <code>uint64 previousTransferBlockHeight = 6;</code>
     * @return The previousTransferBlockHeight.
     */
    @Override
    public long getPreviousTransferBlockHeight() {
        return previousTransferBlockHeight_;
    }

    /**
     * Tri-state cache: -1 means not yet checked, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is required, so the check passes and 1 is cached for later calls.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order and only when they differ from the default. A
        // coinID of 0 writes nothing, while a coinID of 5 writes tag 16 and then varint 5, two
        // bytes in all.
        if (!getSubChainAddressBytes().isEmpty()) {
            // writeString accepts whichever form subChainAddress_ currently holds.
            GeneratedMessageV3.writeString(output, 1, subChainAddress_);
        }
        if (coinID_ != 0L) {
            output.writeUInt64(2, coinID_);
        }
        if (!challengeTransfer_.isEmpty()) {
            output.writeBytes(3, challengeTransfer_);
        }
        if (!responseTransfer_.isEmpty()) {
            output.writeBytes(4, responseTransfer_);
        }
        if (!responseTransferBlockProof_.isEmpty()) {
            output.writeBytes(5, responseTransferBlockProof_);
        }
        if (previousTransferBlockHeight_ != 0L) {
            output.writeUInt64(6, previousTransferBlockHeight_);
        }
        // Unknown fields go last, so tags kept from parsing survive a round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed. The message never changes after construction,
        // so the first result is cached in memoizedSize.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Each condition mirrors writeTo, so the total matches the bytes written. For example, a
        // subChainAddress of "ab" costs 1 tag byte plus 1 length byte plus 2 data bytes, which is
        // 4.
        if (!getSubChainAddressBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, subChainAddress_);
        }
        if (coinID_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(2, coinID_);
        }
        if (!challengeTransfer_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(3, challengeTransfer_);
        }
        if (!responseTransfer_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(4, responseTransfer_);
        }
        if (!responseTransferBlockProof_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(5, responseTransferBlockProof_);
        }
        if (previousTransferBlockHeight_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(6, previousTransferBlockHeight_);
        }
        // Unknown fields add their own encoded size, just as writeTo appends them.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of another class is handed to the superclass comparison.
        if (!(obj instanceof PlumResponseChallengeExit)) {
            return super.equals(obj);
        }
        PlumResponseChallengeExit other = (PlumResponseChallengeExit) obj;

        // The decoded strings are compared, so two messages holding the same text, one as a String
        // and one as a ByteString, are equal.
        if (!getSubChainAddress()
                .equals(other.getSubChainAddress())) return false;
        if (getCoinID()
                != other.getCoinID()) return false;
        if (!getChallengeTransfer()
                .equals(other.getChallengeTransfer())) return false;
        if (!getResponseTransfer()
                .equals(other.getResponseTransfer())) return false;
        if (!getResponseTransferBlockProof()
                .equals(other.getResponseTransferBlockProof())) return false;
        if (getPreviousTransferBlockHeight()
                != other.getPreviousTransferBlockHeight()) return false;
        // Unknown fields also count, so two messages that differ only in unrecognised tags are not
        // equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed. A hash that works out to exactly 0 is therefore
        // recomputed on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then each field number followed by its value, using the
        // multipliers 19, 37, 53 and 29. The same value placed in different fields therefore
        // hashes differently.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + SUBCHAINADDRESS_FIELD_NUMBER;
        hash = (53 * hash) + getSubChainAddress().hashCode();
        hash = (37 * hash) + COINID_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int by XOR-ing its high and low halves.
        hash = (53 * hash) + Internal.hashLong(
                getCoinID());
        hash = (37 * hash) + CHALLENGETRANSFER_FIELD_NUMBER;
        hash = (53 * hash) + getChallengeTransfer().hashCode();
        hash = (37 * hash) + RESPONSETRANSFER_FIELD_NUMBER;
        hash = (53 * hash) + getResponseTransfer().hashCode();
        hash = (37 * hash) + RESPONSETRANSFERBLOCKPROOF_FIELD_NUMBER;
        hash = (53 * hash) + getResponseTransferBlockProof().hashCode();
        hash = (37 * hash) + PREVIOUSTRANSFERBLOCKHEIGHT_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getPreviousTransferBlockHeight());
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static PlumResponseChallengeExit parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The ByteBuffer, ByteString and byte[] overloads report malformed data as
        // InvalidProtocolBufferException. They also fail if the input ends mid-field.
        return PARSER.parseFrom(data);
    }
    public static PlumResponseChallengeExit parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PlumResponseChallengeExit parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static PlumResponseChallengeExit parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PlumResponseChallengeExit parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static PlumResponseChallengeExit parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PlumResponseChallengeExit parseFrom(InputStream input)
            throws IOException {
        // The stream overloads go through parseWithIOException, which rethrows an underlying I/O
        // failure as a plain IOException.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static PlumResponseChallengeExit parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static PlumResponseChallengeExit parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes, so several messages
        // can follow one another on one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static PlumResponseChallengeExit parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static PlumResponseChallengeExit parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static PlumResponseChallengeExit parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // toBuilder on the default instance returns a fresh Builder, so the new builder starts
        // with every field at its default.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(PlumResponseChallengeExit prototype) {
        // Starts empty, then copies every non-default field of prototype, by the rules of
        // mergeFrom(PlumResponseChallengeExit).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The merge is skipped for the default instance because a fresh Builder already holds
        // every default.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent calls onChanged on each mutation, which lets the parent learn of
        // the change.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code iotextypes.PlumResponseChallengeExit}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:iotextypes.PlumResponseChallengeExit)
                    PlumResponseChallengeExitOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ActionOuterClass.internal_static_iotextypes_PlumResponseChallengeExit_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ActionOuterClass.internal_static_iotextypes_PlumResponseChallengeExit_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            PlumResponseChallengeExit.class, Builder.class);
        }

        // Construct using PlumResponseChallengeExit.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (PlumResponseChallengeExit.alwaysUseFieldBuilders) {
            }
        }
        @Override
        public Builder clear() {
            // super.clear drops the unknown fields. Each field then returns to the default that
            // the no-argument message constructor sets.
            super.clear();
            subChainAddress_ = "";

            coinID_ = 0L;

            challengeTransfer_ = ByteString.EMPTY;

            responseTransfer_ = ByteString.EMPTY;

            responseTransferBlockProof_ = ByteString.EMPTY;

            previousTransferBlockHeight_ = 0L;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return ActionOuterClass.internal_static_iotextypes_PlumResponseChallengeExit_descriptor;
        }

        @Override
        public PlumResponseChallengeExit getDefaultInstanceForType() {
            return PlumResponseChallengeExit.getDefaultInstance();
        }

        @Override
        public PlumResponseChallengeExit build() {
            // result.isInitialized returns true for this type, so the exception branch is not
            // taken here.
            PlumResponseChallengeExit result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public PlumResponseChallengeExit buildPartial() {
            // References are copied, not contents. String and ByteString are immutable, so later
            // builder changes do not reach result.
            PlumResponseChallengeExit result = new PlumResponseChallengeExit(this);
            result.subChainAddress_ = subChainAddress_;
            result.coinID_ = coinID_;
            result.challengeTransfer_ = challengeTransfer_;
            result.responseTransfer_ = responseTransfer_;
            result.responseTransferBlockProof_ = responseTransferBlockProof_;
            result.previousTransferBlockHeight_ = previousTransferBlockHeight_;
            // onBuilt lets the superclass record that a message was produced from the builder's
            // current state.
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
            // A message of this exact type takes the typed merge below. Any other Message is
            // merged field by field through reflection in the superclass.
            if (other instanceof PlumResponseChallengeExit) {
                return mergeFrom((PlumResponseChallengeExit)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(PlumResponseChallengeExit other) {
            // Merging the default instance would change nothing, so it returns before onChanged
            // runs.
            if (other == PlumResponseChallengeExit.getDefaultInstance()) return this;
            if (!other.getSubChainAddress().isEmpty()) {
                // The raw stored form of the other message, String or ByteString, is copied
                // without decoding.
                subChainAddress_ = other.subChainAddress_;
                onChanged();
            }
            if (other.getCoinID() != 0L) {
                setCoinID(other.getCoinID());
            }
            // A bytes field is copied unless other holds the shared ByteString.EMPTY instance.
            // Numbers are copied only when non-zero. For example, merging a coinID of 7 into a
            // builder holding 3 gives 7, while merging a coinID of 0 keeps 3.
            if (other.getChallengeTransfer() != ByteString.EMPTY) {
                setChallengeTransfer(other.getChallengeTransfer());
            }
            if (other.getResponseTransfer() != ByteString.EMPTY) {
                setResponseTransfer(other.getResponseTransfer());
            }
            if (other.getResponseTransferBlockProof() != ByteString.EMPTY) {
                setResponseTransferBlockProof(other.getResponseTransferBlockProof());
            }
            if (other.getPreviousTransferBlockHeight() != 0L) {
                setPreviousTransferBlockHeight(other.getPreviousTransferBlockHeight());
            }
            // The unknown fields of other are added to any this builder already holds.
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
            PlumResponseChallengeExit parsedMessage = null;
            try {
                // parsePartialFrom skips the initialization check. If parsing fails, the finally
                // block still merges the fields read so far before the error propagates, so this
                // builder can be left partly updated.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (PlumResponseChallengeExit) e.getUnfinishedMessage();
                // unwrapIOException rethrows the original IOException when the failure came from
                // the stream rather than from malformed bytes.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Same dual String or ByteString storage as the message field, starting at the empty
         * string.
         */
        private Object subChainAddress_ = "";
        /**
         * <code>string subChainAddress = 1;</code>
         * @return The subChainAddress.
         */
        @Override
        public String getSubChainAddress() {
            Object ref = subChainAddress_;
            // Decodes and caches on first read after the field was set from bytes, for example by
            // setSubChainAddressBytes or a merge.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                subChainAddress_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string subChainAddress = 1;</code>
         * @return The bytes for subChainAddress.
         */
        @Override
        public ByteString
        getSubChainAddressBytes() {
            Object ref = subChainAddress_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                subChainAddress_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string subChainAddress = 1;</code>
         * @param value The subChainAddress to set.
         * @return This builder for chaining.
         */
        public Builder setSubChainAddress(
                String value) {
            // Null is refused. clearSubChainAddress is the way to return to the empty default.
            if (value == null) {
                throw new NullPointerException();
            }

            subChainAddress_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>string subChainAddress = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearSubChainAddress() {

            // Resets to the default instance's value, the empty string.
            subChainAddress_ = getDefaultInstance().getSubChainAddress();
            onChanged();
            return this;
        }
        /**
         * <code>string subChainAddress = 1;</code>
         * @param value The bytes for subChainAddress to set.
         * @return This builder for chaining.
         */
        public Builder setSubChainAddressBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8. This keeps
            // the stored bytes decodable by getSubChainAddress and by the equality and hash paths.
            checkByteStringIsUtf8(value);

            subChainAddress_ = value;
            onChanged();
            return this;
        }

        private long coinID_ ;
        /**
         * <code>uint64 coinID = 2;</code>
         * @return The coinID.
         */
        @Override
        public long getCoinID() {
            return coinID_;
        }
        /**
         * <code>uint64 coinID = 2;</code>
         * @param value The coinID to set.
         * @return This builder for chaining.
         */
        public Builder setCoinID(long value) {

            // Any long is accepted. A negative value stands for an unsigned value above
            // Long.MAX_VALUE and is written as a 10-byte varint.
            coinID_ = value;
            // onChanged marks the builder dirty and notifies a parent builder, if one is attached.
            onChanged();
            return this;
        }
        /**
         * <code>uint64 coinID = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearCoinID() {

            coinID_ = 0L;
            onChanged();
            return this;
        }

        private ByteString challengeTransfer_ = ByteString.EMPTY;
        /**
         * <code>bytes challengeTransfer = 3;</code>
         * @return The challengeTransfer.
         */
        @Override
        public ByteString getChallengeTransfer() {
            return challengeTransfer_;
        }
        /**
         * <code>bytes challengeTransfer = 3;</code>
         * @param value The challengeTransfer to set.
         * @return This builder for chaining.
         */
        public Builder setChallengeTransfer(ByteString value) {
            // Null is refused. An empty ByteString is allowed and behaves like the default, since
            // writeTo then skips field 3.
            if (value == null) {
                throw new NullPointerException();
            }

            challengeTransfer_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>bytes challengeTransfer = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearChallengeTransfer() {

            // Resets to the default instance's value, ByteString.EMPTY.
            challengeTransfer_ = getDefaultInstance().getChallengeTransfer();
            onChanged();
            return this;
        }

        private ByteString responseTransfer_ = ByteString.EMPTY;
        /**
         * <code>bytes responseTransfer = 4;</code>
         * @return The responseTransfer.
         */
        @Override
        public ByteString getResponseTransfer() {
            return responseTransfer_;
        }
        /**
         * <code>bytes responseTransfer = 4;</code>
         * @param value The responseTransfer to set.
         * @return This builder for chaining.
         */
        public Builder setResponseTransfer(ByteString value) {
            // Null is refused, as for field 3. An empty value is skipped by writeTo.
            if (value == null) {
                throw new NullPointerException();
            }

            responseTransfer_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>bytes responseTransfer = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearResponseTransfer() {

            // Resets to ByteString.EMPTY from the default instance.
            responseTransfer_ = getDefaultInstance().getResponseTransfer();
            onChanged();
            return this;
        }

        private ByteString responseTransferBlockProof_ = ByteString.EMPTY;
        /**
         * <code>bytes responseTransferBlockProof = 5;</code>
         * @return The responseTransferBlockProof.
         */
        @Override
        public ByteString getResponseTransferBlockProof() {
            return responseTransferBlockProof_;
        }
        /**
         * <code>bytes responseTransferBlockProof = 5;</code>
         * @param value The responseTransferBlockProof to set.
         * @return This builder for chaining.
         */
        public Builder setResponseTransferBlockProof(ByteString value) {
            // Null is refused, as for fields 3 and 4.
            if (value == null) {
                throw new NullPointerException();
            }

            responseTransferBlockProof_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>bytes responseTransferBlockProof = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearResponseTransferBlockProof() {

            // Resets to ByteString.EMPTY from the default instance.
            responseTransferBlockProof_ = getDefaultInstance().getResponseTransferBlockProof();
            onChanged();
            return this;
        }

        private long previousTransferBlockHeight_ ;
        /**
         * <pre>
         * previousTransferBlockHeight is the block height of the previous Transfer
         * </pre>
         *
         * <code>uint64 previousTransferBlockHeight = 6;</code>
         * @return The previousTransferBlockHeight.
         */
        @Override
        public long getPreviousTransferBlockHeight() {
            return previousTransferBlockHeight_;
        }
        /**
         * <pre>
         * previousTransferBlockHeight is the block height of the previous Transfer
         * </pre>
         *
         * <code>uint64 previousTransferBlockHeight = 6;</code>
         * @param value The previousTransferBlockHeight to set.
         * @return This builder for chaining.
         */
        public Builder setPreviousTransferBlockHeight(long value) {

            // Stored as given. A value of 0 equals the default, so writeTo then omits field 6.
            previousTransferBlockHeight_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * previousTransferBlockHeight is the block height of the previous Transfer
         * </pre>
         *
         * <code>uint64 previousTransferBlockHeight = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearPreviousTransferBlockHeight() {

            // Returns to 0, the value that writeTo treats as unset.
            previousTransferBlockHeight_ = 0L;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Delegates to the superclass, which replaces all unknown fields and calls onChanged.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Delegates to the superclass, which combines the given fields with those already
            // held.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:iotextypes.PlumResponseChallengeExit)
    }

    // @@protoc_insertion_point(class_scope:iotextypes.PlumResponseChallengeExit)
    private static final PlumResponseChallengeExit DEFAULT_INSTANCE;
    static {
        // The default instance is created once in the static initializer, with all six fields at
        // their defaults. getDefaultInstance, newBuilder, toBuilder, mergeFrom and the clear
        // methods all compare against it or read it.
        DEFAULT_INSTANCE = new PlumResponseChallengeExit();
    }

    public static PlumResponseChallengeExit getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<PlumResponseChallengeExit>
            PARSER = new AbstractParser<PlumResponseChallengeExit>() {
        @Override
        public PlumResponseChallengeExit parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each call builds a fresh message through the stream constructor. AbstractParser's
            // parseFrom methods add the initialization check on top, and that check passes for
            // this type.
            return new PlumResponseChallengeExit(input, extensionRegistry);
        }
    };

    public static Parser<PlumResponseChallengeExit> parser() {
        // Returns the shared PARSER that every parseFrom overload and Builder.mergeFrom use.
        return PARSER;
    }

    @Override
    public Parser<PlumResponseChallengeExit> getParserForType() {
        return PARSER;
    }

    @Override
    public PlumResponseChallengeExit getDefaultInstanceForType() {
        // Returns the shared instance built in the static initializer, the same one
        // getDefaultInstance returns.
        return DEFAULT_INSTANCE;
    }

}
