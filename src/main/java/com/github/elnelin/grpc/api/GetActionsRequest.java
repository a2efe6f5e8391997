/*
 * Holds a request that selects one of five lookup sub-requests (by index, by hash, by address,
 * unconfirmed by address, by block) in a single slot, and reads and writes it in the protocol
 * buffers wire format. Bytes enter through the static parseFrom overloads, which all go through
 * PARSER into the private stream constructor. The nested Builder assembles a request in code, and
 * buildPartial copies its slot into a new instance. Both classes share one layout: lookupCase_
 * records which alternative is set (0 for none) and lookup_ holds its value, so setting any
 * alternative drops the previous one. Encoded size and hash code are computed once and then
 * cached.
 */
package com.github.elnelin.grpc.api;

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

/**
 * Protobuf type {@code iotexapi.GetActionsRequest}
 */
public final class GetActionsRequest extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:iotexapi.GetActionsRequest)
        GetActionsRequestOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use GetActionsRequest.newBuilder() to construct.
    private GetActionsRequest(GeneratedMessageV3.Builder<?> builder) {
        // The base constructor takes only the builder's shared state, such as its unknown fields.
        // buildPartial fills lookupCase_ and lookup_ on the new instance right after this call
        // returns.
        super(builder);
    }

    /**
     * Leaves lookupCase_ at 0 and lookup_ null, which is the empty request. It serves both as
     * DEFAULT_INSTANCE and as the starting state that the stream constructor fills in.
     */
    private GetActionsRequest() {
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Decodes one message from the stream field by field until end of input, and collects tags it
     * does not recognise so they can be written back unchanged. PARSER calls this constructor for
     * every parseFrom and parseDelimitedFrom overload.
     */
    private GetActionsRequest(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the empty constructor first, so a stream with no known fields yields lookupCase_ 0
        // and lookup_ null.
        this();
        // A null registry is rejected before any byte is read, so nothing is consumed from the
        // stream.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Collects every field whose tag is not one of the five handled below. This keeps data
        // from a newer schema instead of dropping it.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag packs the field number and wire type as number << 3 | type, and readTag
                // returns 0 at end of input. For example, field 1 with the length-delimited type 2
                // gives 1 << 3 | 2 = 10, the first case below.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Field 1 arriving while byIndex is already selected is merged into the
                    // earlier value rather than replacing it, as the wire format requires for
                    // repeated occurrences of a message field. If another alternative was
                    // selected, subBuilder stays null and the new value simply takes the slot.
                    case 10: {
                        GetActionsByIndexRequest.Builder subBuilder = null;
                        if (lookupCase_ == 1) {
                            subBuilder = ((GetActionsByIndexRequest) lookup_).toBuilder();
                        }
                        lookup_ =
                                input.readMessage(GetActionsByIndexRequest.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((GetActionsByIndexRequest) lookup_);
                            lookup_ = subBuilder.buildPartial();
                        }
                        lookupCase_ = 1;
                        break;
                    }
                    // Field 2 gives tag 2 << 3 | 2 = 18. It follows the same rule as field 1: it
                    // merges with a previous byHash and replaces any other alternative.
                    case 18: {
                        GetActionByHashRequest.Builder subBuilder = null;
                        if (lookupCase_ == 2) {
                            subBuilder = ((GetActionByHashRequest) lookup_).toBuilder();
                        }
                        lookup_ =
                                input.readMessage(GetActionByHashRequest.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((GetActionByHashRequest) lookup_);
                            lookup_ = subBuilder.buildPartial();
                        }
                        lookupCase_ = 2;
                        break;
                    }
                    // Field 3 gives tag 3 << 3 | 2 = 26. A second byAddr merges into the first,
                    // and any other alternative is replaced.
                    case 26: {
                        GetActionsByAddressRequest.Builder subBuilder = null;
                        if (lookupCase_ == 3) {
                            subBuilder = ((GetActionsByAddressRequest) lookup_).toBuilder();
                        }
                        lookup_ =
                                input.readMessage(GetActionsByAddressRequest.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((GetActionsByAddressRequest) lookup_);
                            lookup_ = subBuilder.buildPartial();
                        }
                        lookupCase_ = 3;
                        break;
                    }
                    // Field 4 gives tag 4 << 3 | 2 = 34. It merges with an earlier
                    // unconfirmedByAddr and replaces any other selection.
                    case 34: {
                        GetUnconfirmedActionsByAddressRequest.Builder subBuilder = null;
                        if (lookupCase_ == 4) {
                            subBuilder = ((GetUnconfirmedActionsByAddressRequest) lookup_).toBuilder();
                        }
                        lookup_ =
                                input.readMessage(GetUnconfirmedActionsByAddressRequest.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((GetUnconfirmedActionsByAddressRequest) lookup_);
                            lookup_ = subBuilder.buildPartial();
                        }
                        lookupCase_ = 4;
                        break;
                    }
                    // Field 5 gives tag 5 << 3 | 2 = 42, the last alternative. It merges with an
                    // earlier byBlk and otherwise replaces the slot.
                    case 42: {
                        GetActionsByBlockRequest.Builder subBuilder = null;
                        if (lookupCase_ == 5) {
                            subBuilder = ((GetActionsByBlockRequest) lookup_).toBuilder();
                        }
                        lookup_ =
                                input.readMessage(GetActionsByBlockRequest.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((GetActionsByBlockRequest) lookup_);
                            lookup_ = subBuilder.buildPartial();
                        }
                        lookupCase_ = 5;
                        break;
                    }
                    default: {
                        // Stores the unrecognised field in unknownFields. A false return, which
                        // the library gives for an end-group tag, ends the loop the same way a
                        // zero tag does.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly built message to the error, so a caller can still reach whatever
            // fields were read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // A plain I/O failure is wrapped in the parse exception type, so callers of this
            // constructor deal with a single checked exception.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs in finally, so even a failed parse leaves the partial message with its unknown
            // fields set and not left null.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor comes from the shared Api holder and describes this message's fields.
        // hashCode and the reflection-based accessors use it.
        return Api.internal_static_iotexapi_GetActionsRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to this class and its Builder for reflective get and set,
        // and initialises the binding on first use.
        return Api.internal_static_iotexapi_GetActionsRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        GetActionsRequest.class, Builder.class);
    }

    /**
     * Invariant: 0 means no alternative is set, and 1 to 5 is the field number of the one that is.
     * The casts in every getter depend on lookup_ holding an instance of the matching type
     * whenever this is non-zero.
     */
    private int lookupCase_ = 0;
    private Object lookup_;

    /**
     * Gives each alternative of the lookup slot a name tied to its field number, so callers can
     * switch on getLookupCase rather than compare raw numbers.
     */
    public enum LookupCase
            implements Internal.EnumLite {
        BYINDEX(1),
        BYHASH(2),
        BYADDR(3),
        UNCONFIRMEDBYADDR(4),
        BYBLK(5),
        /**
         * Number 0 stands for an empty slot, which matches the initial value of lookupCase_.
         */
        LOOKUP_NOT_SET(0);
        private final int value;

        private LookupCase(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static LookupCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps a field number back to its constant. Any number outside 0 to 5 yields null; for
         * example, forNumber(6) returns null rather than throwing.
         */
        public static LookupCase forNumber(int value) {
            switch (value) {
                case 1:
                    return BYINDEX;
                case 2:
                    return BYHASH;
                case 3:
                    return BYADDR;
                case 4:
                    return UNCONFIRMEDBYADDR;
                case 5:
                    return BYBLK;
                case 0:
                    return LOOKUP_NOT_SET;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return this.value;
        }
    }

    ;

    public LookupCase
    getLookupCase() {
        // Converts the stored number into its enum constant. Only 0 to 5 are ever stored in
        // lookupCase_, so this does not return null for a message.
        return LookupCase.forNumber(
                lookupCase_);
    }

    /**
     * Field numbers of the five alternatives. hashCode mixes these in, and they equal the values
     * kept in lookupCase_.
     */
    public static final int BYINDEX_FIELD_NUMBER = 1;

    /**
     * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
     *
     * @return Whether the byIndex field is set.
     */
    @Override
    public boolean hasByIndex() {
        return lookupCase_ == 1;
    }

    /**
     * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
     *
     * @return The byIndex.
     */
    @Override
    public GetActionsByIndexRequest getByIndex() {
        // Returns the shared default instance, never null, when byIndex is not the selected
        // alternative. An empty byIndex and an unset one therefore look alike here, and only
        // hasByIndex tells them apart.
        if (lookupCase_ == 1) {
            return (GetActionsByIndexRequest) lookup_;
        }
        return GetActionsByIndexRequest.getDefaultInstance();
    }

    /**
     * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
     */
    @Override
    public GetActionsByIndexRequestOrBuilder
    getByIndexOrBuilder() {
        // A built message has no nested builders, so this returns the same object that getByIndex
        // returns.
        if (lookupCase_ == 1) {
            return (GetActionsByIndexRequest) lookup_;
        }
        return GetActionsByIndexRequest.getDefaultInstance();
    }

    public static final int BYHASH_FIELD_NUMBER = 2;

    /**
     * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
     *
     * @return Whether the byHash field is set.
     */
    @Override
    public boolean hasByHash() {
        return lookupCase_ == 2;
    }

    /**
     * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
     *
     * @return The byHash.
     */
    @Override
    public GetActionByHashRequest getByHash() {
        // Same rule as getByIndex: when lookupCase_ is not 2, the caller gets
        // GetActionByHashRequest's default instance.
        if (lookupCase_ == 2) {
            return (GetActionByHashRequest) lookup_;
        }
        return GetActionByHashRequest.getDefaultInstance();
    }

    /**
     * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
     */
    @Override
    public GetActionByHashRequestOrBuilder
    getByHashOrBuilder() {
        if (lookupCase_ == 2) {
            return (GetActionByHashRequest) lookup_;
        }
        return GetActionByHashRequest.getDefaultInstance();
    }

    public static final int BYADDR_FIELD_NUMBER = 3;

    /**
     * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
     *
     * @return Whether the byAddr field is set.
     */
    @Override
    public boolean hasByAddr() {
        return lookupCase_ == 3;
    }

    /**
     * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
     *
     * @return The byAddr.
     */
    @Override
    public GetActionsByAddressRequest getByAddr() {
        // Returns the stored value only when lookupCase_ is 3; otherwise it returns the empty
        // default, so callers should check hasByAddr first.
        if (lookupCase_ == 3) {
            return (GetActionsByAddressRequest) lookup_;
        }
        return GetActionsByAddressRequest.getDefaultInstance();
    }

    /**
     * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
     */
    @Override
    public GetActionsByAddressRequestOrBuilder
    getByAddrOrBuilder() {
        if (lookupCase_ == 3) {
            return (GetActionsByAddressRequest) lookup_;
        }
        return GetActionsByAddressRequest.getDefaultInstance();
    }

    public static final int UNCONFIRMEDBYADDR_FIELD_NUMBER = 4;

    /**
     * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
     *
     * @return Whether the unconfirmedByAddr field is set.
     */
    @Override
    public boolean hasUnconfirmedByAddr() {
        return lookupCase_ == 4;
    }

    /**
     * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
     *
     * @return The unconfirmedByAddr.
     */
    @Override
    public GetUnconfirmedActionsByAddressRequest getUnconfirmedByAddr() {
        // Returns the stored value when lookupCase_ is 4 and the default instance otherwise.
        if (lookupCase_ == 4) {
            return (GetUnconfirmedActionsByAddressRequest) lookup_;
        }
        return GetUnconfirmedActionsByAddressRequest.getDefaultInstance();
    }

    /**
     * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
     */
    @Override
    public GetUnconfirmedActionsByAddressRequestOrBuilder
    getUnconfirmedByAddrOrBuilder() {
        if (lookupCase_ == 4) {
            return (GetUnconfirmedActionsByAddressRequest) lookup_;
        }
        return GetUnconfirmedActionsByAddressRequest.getDefaultInstance();
    }

    public static final int BYBLK_FIELD_NUMBER = 5;

    /**
     * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
     *
     * @return Whether the byBlk field is set.
     */
    @Override
    public boolean hasByBlk() {
        return lookupCase_ == 5;
    }

    /**
     * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
     *
     * @return The byBlk.
     */
    @Override
    public GetActionsByBlockRequest getByBlk() {
        // Returns the stored value only when lookupCase_ is 5, otherwise the empty
        // GetActionsByBlockRequest.
        if (lookupCase_ == 5) {
            return (GetActionsByBlockRequest) lookup_;
        }
        return GetActionsByBlockRequest.getDefaultInstance();
    }

    /**
     * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
     */
    @Override
    public GetActionsByBlockRequestOrBuilder
    getByBlkOrBuilder() {
        if (lookupCase_ == 5) {
            return (GetActionsByBlockRequest) lookup_;
        }
        return GetActionsByBlockRequest.getDefaultInstance();
    }

    /**
     * Cached result of isInitialized: -1 means not yet checked, 1 means initialized, 0 means not
     * initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // The message has no required fields to check, so the first call stores 1 and this method
        // always returns true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Because lookupCase_ holds a single value, at most one of these branches writes. With
        // case 0, no field is written at all.
        if (lookupCase_ == 1) {
            output.writeMessage(1, (GetActionsByIndexRequest) lookup_);
        }
        if (lookupCase_ == 2) {
            output.writeMessage(2, (GetActionByHashRequest) lookup_);
        }
        if (lookupCase_ == 3) {
            output.writeMessage(3, (GetActionsByAddressRequest) lookup_);
        }
        if (lookupCase_ == 4) {
            output.writeMessage(4, (GetUnconfirmedActionsByAddressRequest) lookup_);
        }
        if (lookupCase_ == 5) {
            output.writeMessage(5, (GetActionsByBlockRequest) lookup_);
        }
        // Unknown fields go out after the known ones, so data kept during parsing survives a
        // parse-and-write round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call. Messages of this class are not changed after
        // construction, so the cached total stays correct.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // computeMessageSize counts the tag, the length prefix and the body. For byIndex the tag
        // is the single byte 10, so an empty byIndex adds 2 bytes: the tag plus a zero length.
        if (lookupCase_ == 1) {
            size += CodedOutputStream
                    .computeMessageSize(1, (GetActionsByIndexRequest) lookup_);
        }
        if (lookupCase_ == 2) {
            size += CodedOutputStream
                    .computeMessageSize(2, (GetActionByHashRequest) lookup_);
        }
        if (lookupCase_ == 3) {
            size += CodedOutputStream
                    .computeMessageSize(3, (GetActionsByAddressRequest) lookup_);
        }
        if (lookupCase_ == 4) {
            size += CodedOutputStream
                    .computeMessageSize(4, (GetUnconfirmedActionsByAddressRequest) lookup_);
        }
        if (lookupCase_ == 5) {
            size += CodedOutputStream
                    .computeMessageSize(5, (GetActionsByBlockRequest) lookup_);
        }
        // Unknown fields are counted too, so the result matches exactly the bytes that writeTo
        // emits.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of another type is handed to the base class comparison rather than being
        // declared unequal here.
        if (!(obj instanceof GetActionsRequest)) {
            return super.equals(obj);
        }
        GetActionsRequest other = (GetActionsRequest) obj;

        // Requests with different selected alternatives are unequal before any payload is
        // compared; for example, an empty byIndex never equals an empty byHash.
        if (!getLookupCase().equals(other.getLookupCase())) return false;
        switch (lookupCase_) {
            case 1:
                if (!getByIndex()
                        .equals(other.getByIndex())) return false;
                break;
            case 2:
                if (!getByHash()
                        .equals(other.getByHash())) return false;
                break;
            case 3:
                if (!getByAddr()
                        .equals(other.getByAddr())) return false;
                break;
            case 4:
                if (!getUnconfirmedByAddr()
                        .equals(other.getUnconfirmedByAddr())) return false;
                break;
            case 5:
                if (!getByBlk()
                        .equals(other.getByBlk())) return false;
                break;
            // When nothing is selected, no payload is compared, and equality rests on the unknown
            // fields alone.
            case 0:
            default:
        }
        // Unknown fields take part in equality, so two requests with the same lookup but different
        // unknown data are unequal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A stored 0 means not yet computed. A hash that happens to compute to 0 is therefore
        // recomputed on every call, but the result does not change.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each step multiplies by a fixed prime before adding. For an empty request the result is
        // 29 * (19 * 41 + d) + u = 29 * (779 + d) + u, where d and u are the descriptor and
        // unknown-field hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        switch (lookupCase_) {
            case 1:
                // Mixing in the field number makes the same payload hash differently depending on
                // which alternative holds it, which matches equals treating those cases as
                // different.
                hash = (37 * hash) + BYINDEX_FIELD_NUMBER;
                hash = (53 * hash) + getByIndex().hashCode();
                break;
            case 2:
                hash = (37 * hash) + BYHASH_FIELD_NUMBER;
                hash = (53 * hash) + getByHash().hashCode();
                break;
            case 3:
                hash = (37 * hash) + BYADDR_FIELD_NUMBER;
                hash = (53 * hash) + getByAddr().hashCode();
                break;
            case 4:
                hash = (37 * hash) + UNCONFIRMEDBYADDR_FIELD_NUMBER;
                hash = (53 * hash) + getUnconfirmedByAddr().hashCode();
                break;
            case 5:
                hash = (37 * hash) + BYBLK_FIELD_NUMBER;
                hash = (53 * hash) + getByBlk().hashCode();
                break;
            case 0:
            default:
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static GetActionsRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload goes through PARSER and the stream constructor. Malformed input
        // raises InvalidProtocolBufferException rather than returning a partial message.
        return PARSER.parseFrom(data);
    }

    public static GetActionsRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetActionsRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetActionsRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetActionsRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetActionsRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetActionsRequest parseFrom(InputStream input)
            throws IOException {
        // The InputStream forms go through parseWithIOException, so read failures on the stream
        // reach the caller as IOException rather than as a parse error.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GetActionsRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetActionsRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes. This lets several
        // messages be read one after another from one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static GetActionsRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetActionsRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        // Reads from an already positioned CodedInputStream, consuming fields up to end of input
        // or to an end-group tag.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static GetActionsRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Returns a fresh empty builder, the same as the static newBuilder.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Goes through toBuilder on the default instance, which takes the shortcut below and
        // creates an empty Builder without merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetActionsRequest prototype) {
        // The prototype is merged onto an empty builder, so the builder starts with a copy of the
        // prototype's selected alternative and its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would change nothing, so a plain new Builder is returned
        // for it. Any other message is copied in through mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified when this builder changes, so a builder nested inside another
        // builder can mark its container as modified.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code iotexapi.GetActionsRequest}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:iotexapi.GetActionsRequest)
            GetActionsRequestOrBuilder {
        /**
         * Same layout as the message, with one difference: once a field builder for the selected
         * alternative has been created, that builder owns the value and lookup_ is null. Every
         * getter and buildPartial checks both places.
         */
        private int lookupCase_ = 0;
        private Object lookup_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return Api.internal_static_iotexapi_GetActionsRequest_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Api.internal_static_iotexapi_GetActionsRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GetActionsRequest.class, Builder.class);
        }

        // Construct using com.github.elnelin.grpc.api.GetActionsRequest.newBuilder()
        private Builder() {
            // Runs the same initialization hook as the parent-aware constructor below.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (GetActionsRequest.alwaysUseFieldBuilders) {
            }
        }

        @Override
        public Builder clear() {
            // The base clear resets unknown fields, and the slot returns to none. Any existing
            // field builders stay allocated, but the getters return defaults because they check
            // lookupCase_ first.
            super.clear();
            lookupCase_ = 0;
            lookup_ = null;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            // Returns the same descriptor as the message class, so reflection on a builder sees
            // the same fields as on a built request.
            return Api.internal_static_iotexapi_GetActionsRequest_descriptor;
        }

        @Override
        public GetActionsRequest getDefaultInstanceForType() {
            // The empty request is the type's default instance; toBuilder on it gives a blank
            // builder.
            return GetActionsRequest.getDefaultInstance();
        }

        @Override
        public GetActionsRequest build() {
            // The message's isInitialized always returns true, so build never throws here and
            // returns the same result as buildPartial.
            GetActionsRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public GetActionsRequest buildPartial() {
            // Copies only the selected alternative. It takes the field builder's built value when
            // one exists and the directly held lookup_ otherwise.
            GetActionsRequest result = new GetActionsRequest(this);
            if (lookupCase_ == 1) {
                if (byIndexBuilder_ == null) {
                    result.lookup_ = lookup_;
                } else {
                    result.lookup_ = byIndexBuilder_.build();
                }
            }
            if (lookupCase_ == 2) {
                if (byHashBuilder_ == null) {
                    result.lookup_ = lookup_;
                } else {
                    result.lookup_ = byHashBuilder_.build();
                }
            }
            if (lookupCase_ == 3) {
                if (byAddrBuilder_ == null) {
                    result.lookup_ = lookup_;
                } else {
                    result.lookup_ = byAddrBuilder_.build();
                }
            }
            if (lookupCase_ == 4) {
                if (unconfirmedByAddrBuilder_ == null) {
                    result.lookup_ = lookup_;
                } else {
                    result.lookup_ = unconfirmedByAddrBuilder_.build();
                }
            }
            if (lookupCase_ == 5) {
                if (byBlkBuilder_ == null) {
                    result.lookup_ = lookup_;
                } else {
                    result.lookup_ = byBlkBuilder_.build();
                }
            }
            // The case number is copied last. For case 0 the new message keeps lookup_ null, which
            // matches the empty request.
            result.lookupCase_ = lookupCase_;
            // Tells the base builder that a message was built from it, so it can update its
            // change-tracking state for later edits.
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
            // These overrides only narrow the return type to Builder so calls can be chained. The
            // reflective set, clear and repeated-field logic is the base class's.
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
            // Another request of this type uses the field-aware merge below. Any other message
            // type falls back to the base class's descriptor-driven merge.
            if (other instanceof GetActionsRequest) {
                return mergeFrom((GetActionsRequest) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(GetActionsRequest other) {
            // Merging the default instance is skipped as a no-op, which also avoids firing
            // onChanged.
            if (other == GetActionsRequest.getDefaultInstance()) return this;
            // Dispatches on the other request's selected alternative. Each mergeX call merges into
            // the current value when the same alternative is selected here and replaces it
            // otherwise. LOOKUP_NOT_SET leaves this builder's slot unchanged.
            switch (other.getLookupCase()) {
                case BYINDEX: {
                    mergeByIndex(other.getByIndex());
                    break;
                }
                case BYHASH: {
                    mergeByHash(other.getByHash());
                    break;
                }
                case BYADDR: {
                    mergeByAddr(other.getByAddr());
                    break;
                }
                case UNCONFIRMEDBYADDR: {
                    mergeUnconfirmedByAddr(other.getUnconfirmedByAddr());
                    break;
                }
                case BYBLK: {
                    mergeByBlk(other.getByBlk());
                    break;
                }
                case LOOKUP_NOT_SET: {
                    break;
                }
            }
            // Unknown fields from the other request are added to this builder's own rather than
            // overwriting them.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The message has no required fields, so a builder always counts as complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            GetActionsRequest parsedMessage = null;
            try {
                // Parses into a fresh message and then merges it. If parsing fails partway, the
                // finally block still merges what was read, so the builder holds the partial data
                // when the exception arrives.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (GetActionsRequest) e.getUnfinishedMessage();
                // Rethrows the underlying IOException when the parse error wrapped one, so stream
                // failures reach the caller in their original form.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Same mapping as the message's getLookupCase, read from the builder's own case field.
         */
        public LookupCase
        getLookupCase() {
            return LookupCase.forNumber(
                    lookupCase_);
        }

        /**
         * Empties the slot whichever alternative was selected, unlike clearByIndex and its
         * siblings, which act only when their own alternative is selected.
         */
        public Builder clearLookup() {
            lookupCase_ = 0;
            lookup_ = null;
            onChanged();
            return this;
        }

        /**
         * Null until getByIndexBuilder or getByIndexOrBuilder's supporting method first creates
         * it. No member shown here sets it back to null, so after that the byIndex value lives
         * here and not in lookup_.
         */
        private SingleFieldBuilderV3<
                GetActionsByIndexRequest, GetActionsByIndexRequest.Builder, GetActionsByIndexRequestOrBuilder> byIndexBuilder_;

        /**
         * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
         *
         * @return Whether the byIndex field is set.
         */
        @Override
        public boolean hasByIndex() {
            return lookupCase_ == 1;
        }

        /**
         * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
         *
         * @return The byIndex.
         */
        @Override
        public GetActionsByIndexRequest getByIndex() {
            // Reads from the field builder when one exists and from lookup_ otherwise. Both paths
            // return the default instance when byIndex is not selected.
            if (byIndexBuilder_ == null) {
                if (lookupCase_ == 1) {
                    return (GetActionsByIndexRequest) lookup_;
                }
                return GetActionsByIndexRequest.getDefaultInstance();
            } else {
                if (lookupCase_ == 1) {
                    return byIndexBuilder_.getMessage();
                }
                return GetActionsByIndexRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
         */
        public Builder setByIndex(GetActionsByIndexRequest value) {
            // Without a field builder the value is stored directly, and null is rejected here.
            // With one, the value is handed to the builder, which also notifies the parent.
            if (byIndexBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                lookup_ = value;
                onChanged();
            } else {
                byIndexBuilder_.setMessage(value);
            }
            // Setting the case after storing the value switches the slot to byIndex whatever was
            // selected before; for example, a previously set byAddr is dropped.
            lookupCase_ = 1;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
         */
        public Builder setByIndex(
                GetActionsByIndexRequest.Builder builderForValue) {
            if (byIndexBuilder_ == null) {
                // Builds the given builder at this moment, so later edits to builderForValue do
                // not reach this request.
                lookup_ = builderForValue.build();
                onChanged();
            } else {
                byIndexBuilder_.setMessage(builderForValue.build());
            }
            lookupCase_ = 1;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
         */
        public Builder mergeByIndex(GetActionsByIndexRequest value) {
            if (byIndexBuilder_ == null) {
                // Merges field by field only when byIndex is already selected and holds something
                // other than the shared default instance. In every other case the new value just
                // takes the slot, which gives the same result without a copy.
                if (lookupCase_ == 1 &&
                        lookup_ != GetActionsByIndexRequest.getDefaultInstance()) {
                    lookup_ = GetActionsByIndexRequest.newBuilder((GetActionsByIndexRequest) lookup_)
                            .mergeFrom(value).buildPartial();
                } else {
                    // Example: with lookupCase_ 3 (byAddr), a call to mergeByIndex lands here,
                    // stores value, and the case line below switches the slot to 1.
                    lookup_ = value;
                }
                onChanged();
            } else {
                // With a field builder, the same rule holds: merge into it if byIndex is selected,
                // otherwise reset it to value.
                if (lookupCase_ == 1) {
                    byIndexBuilder_.mergeFrom(value);
                } else {
                    byIndexBuilder_.setMessage(value);
                }
            }
            lookupCase_ = 1;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
         */
        public Builder clearByIndex() {
            // Acts only when byIndex is selected. With byHash selected, for instance, this call
            // leaves byHash intact.
            if (byIndexBuilder_ == null) {
                if (lookupCase_ == 1) {
                    lookupCase_ = 0;
                    lookup_ = null;
                    onChanged();
                }
            } else {
                if (lookupCase_ == 1) {
                    lookupCase_ = 0;
                    lookup_ = null;
                }
                // The field builder is emptied even when another alternative is selected, so a
                // later getByIndexBuilder starts from an empty value.
                byIndexBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
         */
        public GetActionsByIndexRequest.Builder getByIndexBuilder() {
            // Getting the nested builder selects byIndex. Calling it while byHash is set discards
            // byHash and starts from an empty GetActionsByIndexRequest.
            return getByIndexFieldBuilder().getBuilder();
        }

        /**
         * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
         */
        @Override
        public GetActionsByIndexRequestOrBuilder
        getByIndexOrBuilder() {
            // Returns a live view of the field builder when one exists, so the caller sees later
            // edits without rebuilding.
            if ((lookupCase_ == 1) && (byIndexBuilder_ != null)) {
                return byIndexBuilder_.getMessageOrBuilder();
            } else {
                if (lookupCase_ == 1) {
                    return (GetActionsByIndexRequest) lookup_;
                }
                return GetActionsByIndexRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetActionsByIndexRequest byIndex = 1;</code>
         */
        private SingleFieldBuilderV3<
                GetActionsByIndexRequest, GetActionsByIndexRequest.Builder, GetActionsByIndexRequestOrBuilder>
        getByIndexFieldBuilder() {
            // On first use, the field builder takes over the current value. If byIndex was not
            // selected, it is seeded with the default instance instead of the other alternative's
            // object, which would fail the cast.
            if (byIndexBuilder_ == null) {
                if (!(lookupCase_ == 1)) {
                    lookup_ = GetActionsByIndexRequest.getDefaultInstance();
                }
                byIndexBuilder_ = new SingleFieldBuilderV3<
                        GetActionsByIndexRequest, GetActionsByIndexRequest.Builder, GetActionsByIndexRequestOrBuilder>(
                        (GetActionsByIndexRequest) lookup_,
                        getParentForChildren(),
                        isClean());
                // From here on the field builder owns the value. lookup_ is cleared so the value
                // is not kept in two places.
                lookup_ = null;
            }
            // Creating or getting the field builder always selects byIndex and marks this builder
            // changed.
            lookupCase_ = 1;
            onChanged();
            return byIndexBuilder_;
        }

        /**
         * Plays the role of byIndexBuilder_ for field 2: null until first requested, then the
         * owner of the byHash value.
         */
        private SingleFieldBuilderV3<
                GetActionByHashRequest, GetActionByHashRequest.Builder, GetActionByHashRequestOrBuilder> byHashBuilder_;

        /**
         * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
         *
         * @return Whether the byHash field is set.
         */
        @Override
        public boolean hasByHash() {
            return lookupCase_ == 2;
        }

        /**
         * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
         *
         * @return The byHash.
         */
        @Override
        public GetActionByHashRequest getByHash() {
            // Reads from the field builder or from lookup_, returning the default whenever
            // lookupCase_ is not 2.
            if (byHashBuilder_ == null) {
                if (lookupCase_ == 2) {
                    return (GetActionByHashRequest) lookup_;
                }
                return GetActionByHashRequest.getDefaultInstance();
            } else {
                if (lookupCase_ == 2) {
                    return byHashBuilder_.getMessage();
                }
                return GetActionByHashRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
         */
        public Builder setByHash(GetActionByHashRequest value) {
            // The direct path rejects null; the field-builder path hands the value to
            // byHashBuilder_. Either way the case becomes 2 afterwards and replaces any other
            // alternative.
            if (byHashBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                lookup_ = value;
                onChanged();
            } else {
                byHashBuilder_.setMessage(value);
            }
            lookupCase_ = 2;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
         */
        public Builder setByHash(
                GetActionByHashRequest.Builder builderForValue) {
            if (byHashBuilder_ == null) {
                // The given builder is built now, so the stored byHash does not follow later edits
                // to builderForValue.
                lookup_ = builderForValue.build();
                onChanged();
            } else {
                byHashBuilder_.setMessage(builderForValue.build());
            }
            lookupCase_ = 2;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
         */
        public Builder mergeByHash(GetActionByHashRequest value) {
            if (byHashBuilder_ == null) {
                // Combines field by field only when byHash is already selected with a non-default
                // value. Otherwise value takes the slot directly.
                if (lookupCase_ == 2 &&
                        lookup_ != GetActionByHashRequest.getDefaultInstance()) {
                    lookup_ = GetActionByHashRequest.newBuilder((GetActionByHashRequest) lookup_)
                            .mergeFrom(value).buildPartial();
                } else {
                    lookup_ = value;
                }
                onChanged();
            } else {
                if (lookupCase_ == 2) {
                    byHashBuilder_.mergeFrom(value);
                } else {
                    byHashBuilder_.setMessage(value);
                }
            }
            lookupCase_ = 2;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
         */
        public Builder clearByHash() {
            // Without a field builder, nothing happens unless byHash is selected. With one, that
            // builder is emptied every time.
            if (byHashBuilder_ == null) {
                if (lookupCase_ == 2) {
                    lookupCase_ = 0;
                    lookup_ = null;
                    onChanged();
                }
            } else {
                if (lookupCase_ == 2) {
                    lookupCase_ = 0;
                    lookup_ = null;
                }
                byHashBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
         */
        public GetActionByHashRequest.Builder getByHashBuilder() {
            // Selects byHash as a side effect and replaces any other alternative with an empty or
            // retained hash request.
            return getByHashFieldBuilder().getBuilder();
        }

        /**
         * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
         */
        @Override
        public GetActionByHashRequestOrBuilder
        getByHashOrBuilder() {
            // Returns the field builder's live view when byHash is selected and a builder exists.
            // Otherwise it returns the stored message or the default.
            if ((lookupCase_ == 2) && (byHashBuilder_ != null)) {
                return byHashBuilder_.getMessageOrBuilder();
            } else {
                if (lookupCase_ == 2) {
                    return (GetActionByHashRequest) lookup_;
                }
                return GetActionByHashRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetActionByHashRequest byHash = 2;</code>
         */
        private SingleFieldBuilderV3<
                GetActionByHashRequest, GetActionByHashRequest.Builder, GetActionByHashRequestOrBuilder>
        getByHashFieldBuilder() {
            // Seeds the new field builder with the current byHash, or with the default when
            // another alternative is selected. It then clears lookup_ so the builder alone holds
            // the value.
            if (byHashBuilder_ == null) {
                if (!(lookupCase_ == 2)) {
                    lookup_ = GetActionByHashRequest.getDefaultInstance();
                }
                byHashBuilder_ = new SingleFieldBuilderV3<
                        GetActionByHashRequest, GetActionByHashRequest.Builder, GetActionByHashRequestOrBuilder>(
                        (GetActionByHashRequest) lookup_,
                        getParentForChildren(),
                        isClean());
                lookup_ = null;
            }
            lookupCase_ = 2;
            onChanged();
            return byHashBuilder_;
        }

        /**
         * Field 3's counterpart to byIndexBuilder_. Once created, it holds the byAddr value while
         * lookupCase_ is 3.
         */
        private SingleFieldBuilderV3<
                GetActionsByAddressRequest, GetActionsByAddressRequest.Builder, GetActionsByAddressRequestOrBuilder> byAddrBuilder_;

        /**
         * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
         *
         * @return Whether the byAddr field is set.
         */
        @Override
        public boolean hasByAddr() {
            return lookupCase_ == 3;
        }

        /**
         * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
         *
         * @return The byAddr.
         */
        @Override
        public GetActionsByAddressRequest getByAddr() {
            // Prefers the field builder's message when one exists. Any case other than 3 yields
            // GetActionsByAddressRequest's default.
            if (byAddrBuilder_ == null) {
                if (lookupCase_ == 3) {
                    return (GetActionsByAddressRequest) lookup_;
                }
                return GetActionsByAddressRequest.getDefaultInstance();
            } else {
                if (lookupCase_ == 3) {
                    return byAddrBuilder_.getMessage();
                }
                return GetActionsByAddressRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
         */
        public Builder setByAddr(GetActionsByAddressRequest value) {
            // Stores value directly, rejecting null, or passes it to the field builder, then
            // switches the slot to byAddr.
            if (byAddrBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                lookup_ = value;
                onChanged();
            } else {
                byAddrBuilder_.setMessage(value);
            }
            lookupCase_ = 3;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
         */
        public Builder setByAddr(
                GetActionsByAddressRequest.Builder builderForValue) {
            if (byAddrBuilder_ == null) {
                // Takes a snapshot of builderForValue by building it now.
                lookup_ = builderForValue.build();
                onChanged();
            } else {
                byAddrBuilder_.setMessage(builderForValue.build());
            }
            lookupCase_ = 3;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
         */
        public Builder mergeByAddr(GetActionsByAddressRequest value) {
            if (byAddrBuilder_ == null) {
                // Merges into a selected, non-default byAddr. Otherwise it replaces whatever the
                // slot held, such as a byBlk, with value.
                if (lookupCase_ == 3 &&
                        lookup_ != GetActionsByAddressRequest.getDefaultInstance()) {
                    lookup_ = GetActionsByAddressRequest.newBuilder((GetActionsByAddressRequest) lookup_)
                            .mergeFrom(value).buildPartial();
                } else {
                    lookup_ = value;
                }
                onChanged();
            } else {
                if (lookupCase_ == 3) {
                    byAddrBuilder_.mergeFrom(value);
                } else {
                    byAddrBuilder_.setMessage(value);
                }
            }
            lookupCase_ = 3;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
         */
        public Builder clearByAddr() {
            // A no-op unless byAddr is selected or a field builder exists. The builder, if
            // present, is always cleared.
            if (byAddrBuilder_ == null) {
                if (lookupCase_ == 3) {
                    lookupCase_ = 0;
                    lookup_ = null;
                    onChanged();
                }
            } else {
                if (lookupCase_ == 3) {
                    lookupCase_ = 0;
                    lookup_ = null;
                }
                byAddrBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
         */
        public GetActionsByAddressRequest.Builder getByAddrBuilder() {
            // Returns the nested byAddr builder and selects byAddr, discarding any other
            // alternative.
            return getByAddrFieldBuilder().getBuilder();
        }

        /**
         * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
         */
        @Override
        public GetActionsByAddressRequestOrBuilder
        getByAddrOrBuilder() {
            // Exposes the live field builder only while byAddr is selected.
            if ((lookupCase_ == 3) && (byAddrBuilder_ != null)) {
                return byAddrBuilder_.getMessageOrBuilder();
            } else {
                if (lookupCase_ == 3) {
                    return (GetActionsByAddressRequest) lookup_;
                }
                return GetActionsByAddressRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetActionsByAddressRequest byAddr = 3;</code>
         */
        private SingleFieldBuilderV3<
                GetActionsByAddressRequest, GetActionsByAddressRequest.Builder, GetActionsByAddressRequestOrBuilder>
        getByAddrFieldBuilder() {
            // When the slot held another alternative, the builder starts from the default address
            // request rather than casting that other object.
            if (byAddrBuilder_ == null) {
                if (!(lookupCase_ == 3)) {
                    lookup_ = GetActionsByAddressRequest.getDefaultInstance();
                }
                byAddrBuilder_ = new SingleFieldBuilderV3<
                        GetActionsByAddressRequest, GetActionsByAddressRequest.Builder, GetActionsByAddressRequestOrBuilder>(
                        (GetActionsByAddressRequest) lookup_,
                        getParentForChildren(),
                        isClean());
                lookup_ = null;
            }
            lookupCase_ = 3;
            onChanged();
            return byAddrBuilder_;
        }

        /**
         * Owner of the unconfirmedByAddr value once created, following the same handover as
         * byIndexBuilder_.
         */
        private SingleFieldBuilderV3<
                GetUnconfirmedActionsByAddressRequest, GetUnconfirmedActionsByAddressRequest.Builder, GetUnconfirmedActionsByAddressRequestOrBuilder> unconfirmedByAddrBuilder_;

        /**
         * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
         *
         * @return Whether the unconfirmedByAddr field is set.
         */
        @Override
        public boolean hasUnconfirmedByAddr() {
            return lookupCase_ == 4;
        }

        /**
         * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
         *
         * @return The unconfirmedByAddr.
         */
        @Override
        public GetUnconfirmedActionsByAddressRequest getUnconfirmedByAddr() {
            // Returns the stored or builder-held value when lookupCase_ is 4 and the default
            // otherwise.
            if (unconfirmedByAddrBuilder_ == null) {
                if (lookupCase_ == 4) {
                    return (GetUnconfirmedActionsByAddressRequest) lookup_;
                }
                return GetUnconfirmedActionsByAddressRequest.getDefaultInstance();
            } else {
                if (lookupCase_ == 4) {
                    return unconfirmedByAddrBuilder_.getMessage();
                }
                return GetUnconfirmedActionsByAddressRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
         */
        public Builder setUnconfirmedByAddr(GetUnconfirmedActionsByAddressRequest value) {
            // Rejects null on the direct path, stores or hands off the value, then selects case 4.
            if (unconfirmedByAddrBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                lookup_ = value;
                onChanged();
            } else {
                unconfirmedByAddrBuilder_.setMessage(value);
            }
            lookupCase_ = 4;
            return this;
        }

        /**
         * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
         */
        public Builder setUnconfirmedByAddr(
                GetUnconfirmedActionsByAddressRequest.Builder builderForValue) {
            if (unconfirmedByAddrBuilder_ == null) {
                // The passed builder is built at call time, so later edits to it are not seen
                // here.
                lookup_ = builderForValue.build();
                onChanged();
            } else {
                unconfirmedByAddrBuilder_.setMessage(builderForValue.build());
            }
            lookupCase_ = 4;
            return this;
        }

        /**
         * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
         */
        public Builder mergeUnconfirmedByAddr(GetUnconfirmedActionsByAddressRequest value) {
            if (unconfirmedByAddrBuilder_ == null) {
                // Combines with an existing non-default unconfirmedByAddr; otherwise value
                // replaces the slot's content.
                if (lookupCase_ == 4 &&
                        lookup_ != GetUnconfirmedActionsByAddressRequest.getDefaultInstance()) {
                    lookup_ = GetUnconfirmedActionsByAddressRequest.newBuilder((GetUnconfirmedActionsByAddressRequest) lookup_)
                            .mergeFrom(value).buildPartial();
                } else {
                    lookup_ = value;
                }
                onChanged();
            } else {
                if (lookupCase_ == 4) {
                    unconfirmedByAddrBuilder_.mergeFrom(value);
                } else {
                    unconfirmedByAddrBuilder_.setMessage(value);
                }
            }
            lookupCase_ = 4;
            return this;
        }

        /**
         * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
         */
        public Builder clearUnconfirmedByAddr() {
            // Leaves another selected alternative untouched. An existing field builder is emptied
            // regardless.
            if (unconfirmedByAddrBuilder_ == null) {
                if (lookupCase_ == 4) {
                    lookupCase_ = 0;
                    lookup_ = null;
                    onChanged();
                }
            } else {
                if (lookupCase_ == 4) {
                    lookupCase_ = 0;
                    lookup_ = null;
                }
                unconfirmedByAddrBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
         */
        public GetUnconfirmedActionsByAddressRequest.Builder getUnconfirmedByAddrBuilder() {
            // Selects unconfirmedByAddr and returns its editable builder; any previously set
            // alternative is lost.
            return getUnconfirmedByAddrFieldBuilder().getBuilder();
        }

        /**
         * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
         */
        @Override
        public GetUnconfirmedActionsByAddressRequestOrBuilder
        getUnconfirmedByAddrOrBuilder() {
            // Live builder view when case 4 and a builder exist, else the stored message or the
            // default.
            if ((lookupCase_ == 4) && (unconfirmedByAddrBuilder_ != null)) {
                return unconfirmedByAddrBuilder_.getMessageOrBuilder();
            } else {
                if (lookupCase_ == 4) {
                    return (GetUnconfirmedActionsByAddressRequest) lookup_;
                }
                return GetUnconfirmedActionsByAddressRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetUnconfirmedActionsByAddressRequest unconfirmedByAddr = 4;</code>
         */
        private SingleFieldBuilderV3<
                GetUnconfirmedActionsByAddressRequest, GetUnconfirmedActionsByAddressRequest.Builder, GetUnconfirmedActionsByAddressRequestOrBuilder>
        getUnconfirmedByAddrFieldBuilder() {
            // Seeds from the current value only when case 4 is selected, then moves ownership into
            // the field builder and clears lookup_.
            if (unconfirmedByAddrBuilder_ == null) {
                if (!(lookupCase_ == 4)) {
                    lookup_ = GetUnconfirmedActionsByAddressRequest.getDefaultInstance();
                }
                unconfirmedByAddrBuilder_ = new SingleFieldBuilderV3<
                        GetUnconfirmedActionsByAddressRequest, GetUnconfirmedActionsByAddressRequest.Builder, GetUnconfirmedActionsByAddressRequestOrBuilder>(
                        (GetUnconfirmedActionsByAddressRequest) lookup_,
                        getParentForChildren(),
                        isClean());
                lookup_ = null;
            }
            lookupCase_ = 4;
            onChanged();
            return unconfirmedByAddrBuilder_;
        }

        /**
         * Holds the byBlk value for field 5 after first use, mirroring the other four field
         * builders.
         */
        private SingleFieldBuilderV3<
                GetActionsByBlockRequest, GetActionsByBlockRequest.Builder, GetActionsByBlockRequestOrBuilder> byBlkBuilder_;

        /**
         * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
         *
         * @return Whether the byBlk field is set.
         */
        @Override
        public boolean hasByBlk() {
            return lookupCase_ == 5;
        }

        /**
         * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
         *
         * @return The byBlk.
         */
        @Override
        public GetActionsByBlockRequest getByBlk() {
            // Case 5 yields the stored or builder-held block request; any other case yields its
            // default instance.
            if (byBlkBuilder_ == null) {
                if (lookupCase_ == 5) {
                    return (GetActionsByBlockRequest) lookup_;
                }
                return GetActionsByBlockRequest.getDefaultInstance();
            } else {
                if (lookupCase_ == 5) {
                    return byBlkBuilder_.getMessage();
                }
                return GetActionsByBlockRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
         */
        public Builder setByBlk(GetActionsByBlockRequest value) {
            // Null is rejected only on the direct path. Both paths end by switching the slot to
            // byBlk.
            if (byBlkBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                lookup_ = value;
                onChanged();
            } else {
                byBlkBuilder_.setMessage(value);
            }
            lookupCase_ = 5;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
         */
        public Builder setByBlk(
                GetActionsByBlockRequest.Builder builderForValue) {
            if (byBlkBuilder_ == null) {
                // Builds builderForValue now and stores the result, not the builder itself.
                lookup_ = builderForValue.build();
                onChanged();
            } else {
                byBlkBuilder_.setMessage(builderForValue.build());
            }
            lookupCase_ = 5;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
         */
        public Builder mergeByBlk(GetActionsByBlockRequest value) {
            if (byBlkBuilder_ == null) {
                // Merges only into an already selected, non-default byBlk; otherwise the slot
                // simply takes value.
                if (lookupCase_ == 5 &&
                        lookup_ != GetActionsByBlockRequest.getDefaultInstance()) {
                    lookup_ = GetActionsByBlockRequest.newBuilder((GetActionsByBlockRequest) lookup_)
                            .mergeFrom(value).buildPartial();
                } else {
                    lookup_ = value;
                }
                onChanged();
            } else {
                if (lookupCase_ == 5) {
                    byBlkBuilder_.mergeFrom(value);
                } else {
                    byBlkBuilder_.setMessage(value);
                }
            }
            lookupCase_ = 5;
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
         */
        public Builder clearByBlk() {
            // Does nothing to another selected alternative. When a field builder exists, it is
            // always cleared.
            if (byBlkBuilder_ == null) {
                if (lookupCase_ == 5) {
                    lookupCase_ = 0;
                    lookup_ = null;
                    onChanged();
                }
            } else {
                if (lookupCase_ == 5) {
                    lookupCase_ = 0;
                    lookup_ = null;
                }
                byBlkBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
         */
        public GetActionsByBlockRequest.Builder getByBlkBuilder() {
            // Switches the slot to byBlk and returns the builder that now owns its value.
            return getByBlkFieldBuilder().getBuilder();
        }

        /**
         * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
         */
        @Override
        public GetActionsByBlockRequestOrBuilder
        getByBlkOrBuilder() {
            // Gives the live builder view only when byBlk is selected and a builder exists.
            if ((lookupCase_ == 5) && (byBlkBuilder_ != null)) {
                return byBlkBuilder_.getMessageOrBuilder();
            } else {
                if (lookupCase_ == 5) {
                    return (GetActionsByBlockRequest) lookup_;
                }
                return GetActionsByBlockRequest.getDefaultInstance();
            }
        }

        /**
         * <code>.iotexapi.GetActionsByBlockRequest byBlk = 5;</code>
         */
        private SingleFieldBuilderV3<
                GetActionsByBlockRequest, GetActionsByBlockRequest.Builder, GetActionsByBlockRequestOrBuilder>
        getByBlkFieldBuilder() {
            // Starts the field builder from the default block request unless byBlk was already
            // selected, then clears lookup_ so the builder is the single owner.
            if (byBlkBuilder_ == null) {
                if (!(lookupCase_ == 5)) {
                    lookup_ = GetActionsByBlockRequest.getDefaultInstance();
                }
                byBlkBuilder_ = new SingleFieldBuilderV3<
                        GetActionsByBlockRequest, GetActionsByBlockRequest.Builder, GetActionsByBlockRequestOrBuilder>(
                        (GetActionsByBlockRequest) lookup_,
                        getParentForChildren(),
                        isClean());
                lookup_ = null;
            }
            lookupCase_ = 5;
            onChanged();
            return byBlkBuilder_;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the builder's unknown fields wholesale; the base class does the work.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Adds the given unknown fields to those already held rather than replacing them.
            return super.mergeUnknownFields(unknownFields);
        }

        // @@protoc_insertion_point(builder_scope:iotexapi.GetActionsRequest)
    }

    // @@protoc_insertion_point(class_scope:iotexapi.GetActionsRequest)
    private static final GetActionsRequest DEFAULT_INSTANCE;
    static {
        // The shared empty request, with lookupCase_ 0. getDefaultInstance, toBuilder's shortcut
        // and mergeFrom's no-op check compare against this one object by identity.
        DEFAULT_INSTANCE = new GetActionsRequest();
    }

    public static GetActionsRequest getDefaultInstance() {
        // Each getter on an unset alternative returns that type's counterpart of this object,
        // never null.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<GetActionsRequest>
            PARSER = new AbstractParser<GetActionsRequest>() {
        // Every parse builds a new request through the stream constructor. That constructor
        // attaches any partial result to the thrown exception.
        @Override
        public GetActionsRequest parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing is partial here, but since the message has no required fields, the parseFrom
            // overloads accept any well-formed input.
            return new GetActionsRequest(input, extensionRegistry);
        }
    };

    public static Parser<GetActionsRequest> parser() {
        // The same parser is shared by every caller and by the nested-message code of other types.
        return PARSER;
    }

    @Override
    public Parser<GetActionsRequest> getParserForType() {
        // Returns the same shared parser as parser().
        return PARSER;
    }

    @Override
    public GetActionsRequest getDefaultInstanceForType() {
        // Returns the same shared empty request as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
