/*
 * Defines a protocol buffer message with two fields, a UTF-8 string data as field 1 and an
 * optional Receipt submessage as field 2, together with its mutable Builder. Bytes enter through
 * the static parseFrom methods, which go through PARSER, whose parsePartialFrom runs the private
 * stream constructor to read tags until the input ends. The Builder collects values, and
 * buildPartial copies them into a new instance whose field values are not changed afterwards.
 * data_ holds either a String or a ByteString, and each getter converts it and caches the other
 * form in place. Serialized size and hash code are stored after the first computation, which
 * relies on those field values staying fixed.
 */
package com.github.elnelin.grpc.api;

import com.github.elnelin.grpc.types.Receipt;
import com.github.elnelin.grpc.types.ReceiptOrBuilder;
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code iotexapi.ReadContractResponse}
 */
public final class ReadContractResponse extends GeneratedMessageV3 implements ReadContractResponseOrBuilder {
    /**
     * Field numbers on the wire; with the length-delimited wire type 2 they give the tags matched
     * in the stream constructor: (1 << 3) | 2 = 10 and (2 << 3) | 2 = 18.
     */
    public static final int DATA_FIELD_NUMBER = 1;
    public static final int RECEIPT_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty instance with empty data and a null receipt; newBuilder starts from it, and
     * toBuilder and Builder.mergeFrom compare against it by identity.
     */
    private static final ReadContractResponse DEFAULT_INSTANCE = new ReadContractResponse();
    /**
     * Every parse entry point ends up here, and the message is built by the stream constructor, so
     * any parse failure carries the partly read message.
     */
    private static final Parser<ReadContractResponse> PARSER = new AbstractParser<ReadContractResponse>() {
        public ReadContractResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ReadContractResponse(input, extensionRegistry);
        }
    };
    /**
     * -1 means not yet checked, 1 true and 0 false; only 1 is ever stored here, because the
     * message has no required fields.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either a String or a ByteString of UTF-8; volatile so that a form cached by getData or
     * getDataBytes on one thread is seen by other threads.
     */
    private volatile Object data_;
    /**
     * null means field 2 is absent; getReceipt then returns Receipt's default instance, and
     * hasReceipt returns false.
     */
    private Receipt receipt_;

    /**
     * Used only by Builder.buildPartial, which assigns data_ and receipt_ right after; unknown
     * fields are taken from the builder through super.
     */
    private ReadContractResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starting data as an empty string means getData never returns null, even when field 1 never
     * appears in the input.
     */
    private ReadContractResponse() {
        this.data_ = "";
    }

    /**
     * Reads tags until readTag returns 0 at end of input, or until parseUnknownField returns
     * false. A second field 1 replaces the first one, while a second field 2 is merged into the
     * earlier Receipt.
     */
    private ReadContractResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any input is read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        } else {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // readStringRequireUtf8 throws on invalid UTF-8, so after parsing
                            // data_ always holds a String.
                            this.data_ = input.readStringRequireUtf8();
                            break;
                        case 18:
                            // When field 2 occurs twice, the first Receipt becomes a builder and
                            // the second is merged into it, so the result combines both instead of
                            // keeping only the last one.
                            Receipt.Builder subBuilder = null;
                            if (this.receipt_ != null) {
                                subBuilder = this.receipt_.toBuilder();
                            }

                            this.receipt_ = input.readMessage(Receipt.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.receipt_);
                                this.receipt_ = subBuilder.buildPartial();
                            }
                            break;
                        default:
                            // Fields with unknown numbers are kept in unknownFields so that
                            // writeTo can write them out again.
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached, so Builder.mergeFrom can still merge
                // whatever was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is wrapped so that callers see one exception type that
                // carries the partial message.
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so the unfinished message attached above also
                // has its unknown fields set.
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Api.internal_static_iotexapi_ReadContractResponse_descriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return Api.internal_static_iotexapi_ReadContractResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ReadContractResponse.class, ReadContractResponse.Builder.class);
    }

    /**
     * The byte-based parseFrom overloads read exactly one whole message and throw
     * InvalidProtocolBufferException on malformed data; the stream overloads below may also throw
     * a plain IOException.
     */
    public static ReadContractResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ReadContractResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ReadContractResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ReadContractResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ReadContractResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ReadContractResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ReadContractResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ReadContractResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several messages can follow one
     * another on one stream; at the end of the stream it returns null.
     */
    public static ReadContractResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ReadContractResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ReadContractResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ReadContractResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * toBuilder on the default instance returns a fresh, empty Builder.
     */
    public static ReadContractResponse.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's data and receipt into a new builder; empty data in the prototype
     * stays empty.
     */
    public static ReadContractResponse.Builder newBuilder(ReadContractResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ReadContractResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ReadContractResponse> parser() {
        return PARSER;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public ReadContractResponse.Builder newBuilderForType() {
        return newBuilder();
    }

    public Parser<ReadContractResponse> getParserForType() {
        return PARSER;
    }

    public ReadContractResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Skips the merge for the default instance, since there is nothing to copy.
     */
    public ReadContractResponse.Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new ReadContractResponse.Builder() : (new ReadContractResponse.Builder()).mergeFrom(this);
    }

    protected ReadContractResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new ReadContractResponse.Builder(parent);
    }

    /**
     * Data that arrived as bytes is decoded from UTF-8 once and cached back into data_, so later
     * calls skip the decoding.
     */
    public String getData() {
        Object ref = this.data_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.data_ = s;
            return s;
        }
    }

    /**
     * Encodes the String once and caches the ByteString; writeTo and getSerializedSize call this,
     * so serializing also switches the cached form to bytes.
     */
    public ByteString getDataBytes() {
        Object ref = this.data_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.data_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public boolean hasReceipt() {
        return this.receipt_ != null;
    }

    /**
     * Never returns null; hasReceipt is the only way to tell an absent receipt from a present
     * empty one.
     */
    public Receipt getReceipt() {
        return this.receipt_ == null ? Receipt.getDefaultInstance() : this.receipt_;
    }

    public ReceiptOrBuilder getReceiptOrBuilder() {
        return this.getReceipt();
    }

    /**
     * Has no required fields to check, so the first call stores 1 and every call returns true.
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

    /**
     * Writes the fields in number order and then the unknown fields. Empty data is skipped, so
     * empty and unset data give the same bytes, while a non-null receipt is written even when it
     * is empty.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.getDataBytes().isEmpty()) {
            // writeString accepts data_ in either its String or its ByteString form.
            GeneratedMessageV3.writeString(output, 1, this.data_);
        }

        if (this.receipt_ != null) {
            output.writeMessage(2, this.getReceipt());
        }

        this.unknownFields.writeTo(output);
    }

    /**
     * -1 in memoizedSize means not yet computed. The conditions must match writeTo exactly, or the
     * length prefixes written by outer messages will be wrong. For example, data "ab" with no
     * receipt gives 1 tag byte + 1 length byte + 2 bytes = 4.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!this.getDataBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, this.data_);
            }

            if (this.receipt_ != null) {
                size += CodedOutputStream.computeMessageSize(2, this.getReceipt());
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares by value: the data strings, then receipt presence, then receipt content, then
     * unknown fields, so a present empty receipt differs from an absent one. Messages of other
     * types are passed to super.equals.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ReadContractResponse)) {
            return super.equals(obj);
        } else {
            ReadContractResponse other = (ReadContractResponse)obj;
            if (!this.getData().equals(other.getData())) {
                return false;
            } else if (this.hasReceipt() != other.hasReceipt()) {
                return false;
            } else if (this.hasReceipt() && !this.getReceipt().equals(other.getReceipt())) {
                return false;
            } else {
                return this.unknownFields.equals(other.unknownFields);
            }
        }
    }

    /**
     * A stored value of 0 means not yet computed, so a hash that is really 0 is recomputed on
     * every call. Each field that equals compares is mixed in here, with data always included, so
     * equal messages get equal hashes.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 779;
            hash = 37 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getData().hashCode();
            if (this.hasReceipt()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getReceipt().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Protobuf type {@code iotexapi.ReadContractResponse}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<ReadContractResponse.Builder> implements ReadContractResponseOrBuilder {
        /**
         * Same String or ByteString dual form as the message's data_, with the same lazy
         * conversion.
         */
        private Object data_;
        /**
         * Holds the receipt only while receiptBuilder_ is null; once getReceiptFieldBuilder
         * creates receiptBuilder_, this is set to null and the nested builder becomes the only
         * holder.
         */
        private Receipt receipt_;
        private SingleFieldBuilderV3<Receipt, Receipt.Builder, ReceiptOrBuilder> receiptBuilder_;

        public static final Descriptors.Descriptor getDescriptor() {
            return Api.internal_static_iotexapi_ReadContractResponse_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Api.internal_static_iotexapi_ReadContractResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ReadContractResponse.class, ReadContractResponse.Builder.class);
        }

        private Builder() {
            this.data_ = "";
            this.maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.data_ = "";
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (ReadContractResponse.alwaysUseFieldBuilders) {
                ;
            }

        }

        /**
         * Dropping receiptBuilder_ detaches any nested builder handed out earlier by
         * getReceiptBuilder, so later edits through it no longer reach this builder.
         */
        public ReadContractResponse.Builder clear() {
            super.clear();
            this.data_ = "";
            if (this.receiptBuilder_ == null) {
                this.receipt_ = null;
            } else {
                this.receipt_ = null;
                this.receiptBuilder_ = null;
            }

            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return Api.internal_static_iotexapi_ReadContractResponse_descriptor;
        }

        public ReadContractResponse getDefaultInstanceForType() {
            return ReadContractResponse.getDefaultInstance();
        }

        /**
         * The result's isInitialized always returns true, so this never throws and gives the same
         * message as buildPartial.
         */
        public ReadContractResponse build() {
            ReadContractResponse result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Copies data_ in whichever form it holds; a receipt being edited through a nested builder
         * is built at this point.
         */
        public ReadContractResponse buildPartial() {
            ReadContractResponse result = new ReadContractResponse(this);
            result.data_ = this.data_;
            if (this.receiptBuilder_ == null) {
                result.receipt_ = this.receipt_;
            } else {
                result.receipt_ = this.receiptBuilder_.build();
            }

            this.onBuilt();
            return result;
        }

        public ReadContractResponse.Builder clone() {
            return super.clone();
        }

        public ReadContractResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public ReadContractResponse.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public ReadContractResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public ReadContractResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public ReadContractResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * A message of the same type takes the typed path below; any other message type is merged
         * by field descriptors in the base class.
         */
        public ReadContractResponse.Builder mergeFrom(Message other) {
            if (other instanceof ReadContractResponse) {
                return this.mergeFrom((ReadContractResponse)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Empty data in other leaves this builder's data as it is, so a merge can never clear it:
         * data "x" merged with data "" stays "x". The receipt is merged field by field rather than
         * replaced.
         */
        public ReadContractResponse.Builder mergeFrom(ReadContractResponse other) {
            if (other == ReadContractResponse.getDefaultInstance()) {
                return this;
            } else {
                if (!other.getData().isEmpty()) {
                    this.data_ = other.data_;
                    this.onChanged();
                }

                if (other.hasReceipt()) {
                    this.mergeReceipt(other.getReceipt());
                }

                this.mergeUnknownFields(other.unknownFields);
                this.onChanged();
                return this;
            }
        }

        /**
         * On a parse error, the partly read message is still merged in the finally block before
         * the exception escapes, so this builder may hold a partial result afterwards.
         */
        public ReadContractResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            ReadContractResponse parsedMessage = null;

            try {
                parsedMessage = (ReadContractResponse)ReadContractResponse.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (ReadContractResponse)e.getUnfinishedMessage();
                // If the parse error wraps an underlying IOException, that IOException is thrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            return this;
        }

        public String getData() {
            Object ref = this.data_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.data_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getDataBytes() {
            Object ref = this.data_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.data_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Null is rejected; an empty string is allowed but is not written when the message is
         * serialized.
         */
        public ReadContractResponse.Builder setData(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.data_ = value;
                this.onChanged();
                return this;
            }
        }

        /**
         * Resets to the default instance's data, which is the empty string.
         */
        public ReadContractResponse.Builder clearData() {
            this.data_ = ReadContractResponse.getDefaultInstance().getData();
            this.onChanged();
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected before they are stored, so getData can
         * always decode them later.
         */
        public ReadContractResponse.Builder setDataBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                ReadContractResponse.checkByteStringIsUtf8(value);
                this.data_ = value;
                this.onChanged();
                return this;
            }
        }

        /**
         * Counts as present as soon as a nested builder exists, even if nothing was set through
         * it.
         */
        public boolean hasReceipt() {
            return this.receiptBuilder_ != null || this.receipt_ != null;
        }

        public Receipt getReceipt() {
            if (this.receiptBuilder_ == null) {
                return this.receipt_ == null ? Receipt.getDefaultInstance() : this.receipt_;
            } else {
                return this.receiptBuilder_.getMessage();
            }
        }

        /**
         * Replaces the current receipt instead of merging into it; in direct mode a null value
         * throws.
         */
        public ReadContractResponse.Builder setReceipt(Receipt value) {
            if (this.receiptBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.receipt_ = value;
                this.onChanged();
            } else {
                this.receiptBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * The given builder is built right away, so later changes to it do not reach this builder.
         */
        public ReadContractResponse.Builder setReceipt(Receipt.Builder builderForValue) {
            if (this.receiptBuilder_ == null) {
                this.receipt_ = builderForValue.build();
                this.onChanged();
            } else {
                this.receiptBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * With no current receipt the value is stored as it is; otherwise its fields are merged
         * over the current one, so a current receipt with field a and a value with field b gives a
         * receipt with both.
         */
        public ReadContractResponse.Builder mergeReceipt(Receipt value) {
            if (this.receiptBuilder_ == null) {
                if (this.receipt_ != null) {
                    this.receipt_ = Receipt.newBuilder(this.receipt_).mergeFrom(value).buildPartial();
                } else {
                    this.receipt_ = value;
                }

                this.onChanged();
            } else {
                this.receiptBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Ends with no receipt in either mode, so hasReceipt then returns false.
         */
        public ReadContractResponse.Builder clearReceipt() {
            if (this.receiptBuilder_ == null) {
                this.receipt_ = null;
                this.onChanged();
            } else {
                this.receipt_ = null;
                this.receiptBuilder_ = null;
            }

            return this;
        }

        /**
         * Switches the receipt to nested-builder mode: edits on the returned builder show up in
         * getReceipt and in buildPartial.
         */
        public Receipt.Builder getReceiptBuilder() {
            this.onChanged();
            return (Receipt.Builder)this.getReceiptFieldBuilder().getBuilder();
        }

        /**
         * Read-only access that does not create a nested builder, unlike getReceiptBuilder.
         */
        public ReceiptOrBuilder getReceiptOrBuilder() {
            if (this.receiptBuilder_ != null) {
                return this.receiptBuilder_.getMessageOrBuilder();
            } else {
                return this.receipt_ == null ? Receipt.getDefaultInstance() : this.receipt_;
            }
        }

        /**
         * Created lazily and seeded with the current receipt, or with the default instance when
         * none is set; receipt_ is then set to null so that only one holder remains.
         */
        private SingleFieldBuilderV3<Receipt, Receipt.Builder, ReceiptOrBuilder> getReceiptFieldBuilder() {
            if (this.receiptBuilder_ == null) {
                this.receiptBuilder_ = new SingleFieldBuilderV3<>(this.getReceipt(), this.getParentForChildren(), this.isClean());
                this.receipt_ = null;
            }

            return this.receiptBuilder_;
        }

        public final ReadContractResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final ReadContractResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * The message has no required fields, so there is nothing to check.
         */
        public final boolean isInitialized() {
            return true;
        }
    }
}
