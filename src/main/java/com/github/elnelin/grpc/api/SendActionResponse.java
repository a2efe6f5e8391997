/*
 * Holds a protobuf message with a single string field, the action hash, together with its mutable
 * Builder. Bytes are decoded by the private stream constructor, which PARSER wraps and every
 * static parseFrom overload calls; writeTo and getSerializedSize turn the message back into bytes.
 * The field is stored as either a String or a UTF-8 ByteString and converted lazily by the
 * getters, which cache the converted form. Builder collects values through setters and mergeFrom,
 * then buildPartial hands the stored reference to a new message. Unknown fields read from input
 * are kept and written back out.
 */
package com.github.elnelin.grpc.api;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SendActionResponse extends GeneratedMessageV3 implements SendActionResponseOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Wire field number of actionHash; writeTo and getSerializedSize pass the same 1 literally.
     */
    public static final int ACTIONHASH_FIELD_NUMBER = 1;
    /**
     * Empty message whose actionHash is "", built by the no-arg constructor; newBuilder starts
     * from it, and Builder.mergeFrom skips it by identity.
     */
    private static final SendActionResponse DEFAULT_INSTANCE = new SendActionResponse();
    /**
     * The only parser of this type; parsePartialFrom builds the message straight from the coded
     * stream.
     */
    private static final Parser<SendActionResponse> PARSER = new AbstractParser<SendActionResponse>() {
        public SendActionResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new SendActionResponse(input, extensionRegistry);
        }
    };
    /**
     * Cached answer of isInitialized: -1 means not yet computed, 1 means true; no code here ever
     * stores 0.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds either a String or a ByteString; the getters swap in the other form and cache it, and
     * volatile makes that swap visible to other threads.
     */
    private volatile Object actionHash_;

    /**
     * Used by buildPartial, which assigns actionHash_ right after this returns.
     */
    private SendActionResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    private SendActionResponse() {
        this.memoizedIsInitialized = -1;
        this.actionHash_ = "";
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private SendActionResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Runs the no-arg constructor first so actionHash_ is "" when field 1 is absent from the
        // input.
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        } else {
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while(!done) {
                    // readTag returns 0 at the end of input, which stops the loop; each tag packs
                    // field number and wire type, so field 1 with wire type 2 gives (1 << 3) | 2 =
                    // 10.
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        // field 1 (actionHash), length-delimited
                        case 10:
                            // If field 1 appears more than once, the last value read wins; bytes
                            // that are not valid UTF-8 raise InvalidProtocolBufferException.
                            this.actionHash_ = input.readStringRequireUtf8();
                            break;
                        default:
                            // parseUnknownField stores unrecognised fields in the builder and
                            // returns false on an end-group tag, which also ends the loop.
                            if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read message so callers such as Builder.mergeFrom can still
                // merge what was parsed before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even a partial message carries the unknown
                // fields read so far.
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }

        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Api.internal_static_iotexapi_SendActionResponse_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return Api.internal_static_iotexapi_SendActionResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(SendActionResponse.class, SendActionResponse.Builder.class);
    }

    /**
     * A value read from the wire may arrive as a ByteString; it is decoded once and the String
     * replaces it for later calls.
     */
    public String getActionHash() {
        Object ref = this.actionHash_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            this.actionHash_ = value;
            return value;
        }
    }

    /**
     * Inverse of getActionHash: encodes a String to UTF-8 once and caches the bytes.
     */
    public ByteString getActionHashBytes() {
        Object ref = this.actionHash_;
        if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.actionHash_ = bytes;
            return bytes;
        } else {
            return (ByteString)ref;
        }
    }

    /**
     * The message has no required fields, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty hash is not written at all, so "" and an absent field encode the same way;
        // calling getActionHashBytes first also leaves actionHash_ as a ByteString for
        // writeString.
        if (!this.getActionHashBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.actionHash_);
        }

        this.unknownFields.writeTo(output);
    }

    /**
     * memoizedSize is -1 until the first call; for hash "ab" the size is 1 tag byte + 1 length
     * byte + 2 data bytes = 4, plus any unknown fields.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!this.getActionHashBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, this.actionHash_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Two messages are equal when their hash strings and unknown fields match; a value of another
     * type is passed to the superclass check.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof SendActionResponse)) {
            return super.equals(obj);
        } else {
            SendActionResponse other = (SendActionResponse)obj;
            if (!this.getActionHash().equals(other.getActionHash())) {
                return false;
            } else {
                return this.unknownFields.equals(other.unknownFields);
            }
        }
    }

    /**
     * The result is cached in memoizedHashCode, with 0 meaning not computed, so a hash that works
     * out to 0 is recomputed on every call.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            byte multiplier = 29;
            int hash = 779 + getDescriptor().hashCode();
            // Mixes in field number 1 before the value, so the field's identity is part of the
            // hash.
            hash = hash * 37 + 1;
            hash = hash * 53 + this.getActionHash().hashCode();
            hash = hash * multiplier + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * The ByteBuffer, ByteString and byte[] overloads report malformed input as
     * InvalidProtocolBufferException.
     */
    public static SendActionResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SendActionResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SendActionResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SendActionResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SendActionResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SendActionResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The InputStream and CodedInputStream overloads go through parseWithIOException, which
     * surfaces underlying read failures as IOException.
     */
    public static SendActionResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SendActionResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static SendActionResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static SendActionResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SendActionResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SendActionResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public SendActionResponse.Builder newBuilderForType() {
        return newBuilder();
    }

    public static SendActionResponse.Builder newBuilder() {
        // The default instance's toBuilder returns a fresh, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static SendActionResponse.Builder newBuilder(SendActionResponse prototype) {
        // Starts empty, then copies the non-empty hash and the unknown fields of prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public SendActionResponse.Builder toBuilder() {
        // Skips the merge for the default instance, since merging an empty message would change
        // nothing.
        return this == DEFAULT_INSTANCE ? new SendActionResponse.Builder() : (new SendActionResponse.Builder()).mergeFrom(this);
    }

    protected SendActionResponse.Builder newBuilderForType(BuilderParent parent) {
        // The parent is told of changes when this builder sits inside a parent message's builder.
        SendActionResponse.Builder builder = new SendActionResponse.Builder(parent);
        return builder;
    }

    public static SendActionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SendActionResponse> parser() {
        return PARSER;
    }

    public Parser<SendActionResponse> getParserForType() {
        return PARSER;
    }

    public SendActionResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart of the message; actionHash_ follows the same String-or-ByteString rule
     * as the message field.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<SendActionResponse.Builder> implements SendActionResponseOrBuilder {
        private Object actionHash_;

        public static final Descriptors.Descriptor getDescriptor() {
            return Api.internal_static_iotexapi_SendActionResponse_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Api.internal_static_iotexapi_SendActionResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(SendActionResponse.class, SendActionResponse.Builder.class);
        }

        private Builder() {
            this.actionHash_ = "";
            this.maybeForceBuilderInitialization();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            this.actionHash_ = "";
            this.maybeForceBuilderInitialization();
        }

        /**
         * The message has no nested message fields, so there is nothing to set up in either case.
         */
        private void maybeForceBuilderInitialization() {
            if (SendActionResponse.alwaysUseFieldBuilders) {
                ;
            }

        }

        public SendActionResponse.Builder clear() {
            // The superclass clears unknown fields; the hash is reset here to its default "".
            super.clear();
            this.actionHash_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return Api.internal_static_iotexapi_SendActionResponse_descriptor;
        }

        public SendActionResponse getDefaultInstanceForType() {
            return SendActionResponse.getDefaultInstance();
        }

        /**
         * isInitialized always returns true for this type, so the exception branch is never taken.
         */
        public SendActionResponse build() {
            SendActionResponse result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        public SendActionResponse buildPartial() {
            SendActionResponse result = new SendActionResponse(this);
            // Shares the reference; String and ByteString are immutable and the setters replace
            // the reference, so later builder changes do not reach the built message.
            result.actionHash_ = this.actionHash_;
            this.onBuilt();
            return result;
        }

        public SendActionResponse.Builder clone() {
            return super.clone();
        }

        public SendActionResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public SendActionResponse.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public SendActionResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public SendActionResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public SendActionResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        public SendActionResponse.Builder mergeFrom(Message other) {
            // A SendActionResponse takes the typed merge below; any other Message goes to the
            // superclass's descriptor-based merge.
            if (other instanceof SendActionResponse) {
                return this.mergeFrom((SendActionResponse)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public SendActionResponse.Builder mergeFrom(SendActionResponse other) {
            if (other == SendActionResponse.getDefaultInstance()) {
                return this;
            } else {
                // A non-empty hash replaces the builder's value and an empty one leaves it;
                // merging hash "" into a builder holding "x" keeps "x".
                if (!other.getActionHash().isEmpty()) {
                    this.actionHash_ = other.actionHash_;
                    this.onChanged();
                }

                this.mergeUnknownFields(other.unknownFields);
                this.onChanged();
                return this;
            }
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * If parsing fails, the fields read before the failure are still merged into this builder,
         * and then the exception is rethrown.
         */
        public SendActionResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SendActionResponse parsed = null;

            try {
                parsed = SendActionResponse.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (SendActionResponse)e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException when the parse failure
                // came from an I/O error.
                throw e.unwrapIOException();
            } finally {
                if (parsed != null) {
                    this.mergeFrom(parsed);
                }

            }

            return this;
        }

        /**
         * Same lazy conversion as the message getter, cached on the builder's own field.
         */
        public String getActionHash() {
            Object ref = this.actionHash_;
            if (!(ref instanceof String)) {
                ByteString bytes = (ByteString)ref;
                String value = bytes.toStringUtf8();
                this.actionHash_ = value;
                return value;
            } else {
                return (String)ref;
            }
        }

        public ByteString getActionHashBytes() {
            Object ref = this.actionHash_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String)ref);
                this.actionHash_ = bytes;
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public SendActionResponse.Builder setActionHash(String value) {
            // Null is rejected; a String needs no UTF-8 check, unlike setActionHashBytes.
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.actionHash_ = value;
                this.onChanged();
                return this;
            }
        }

        public SendActionResponse.Builder clearActionHash() {
            // Resets to the default instance's value, which is "".
            this.actionHash_ = SendActionResponse.getDefaultInstance().getActionHash();
            this.onChanged();
            return this;
        }

        public SendActionResponse.Builder setActionHashBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                // Rejects bytes that are not valid UTF-8, so getActionHash can always decode the
                // stored value.
                SendActionResponse.checkByteStringIsUtf8(value);
                this.actionHash_ = value;
                this.onChanged();
                return this;
            }
        }

        public final SendActionResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final SendActionResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
