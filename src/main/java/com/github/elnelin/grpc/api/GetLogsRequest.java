/*
 * Immutable request message holding an optional filter and a one-of lookup that is either a single
 * block query or a block range query. It decodes from the protobuf wire format, encodes back,
 * compares and hashes, and is assembled through its nested Builder. Every parse entry point routes
 * into PARSER, which runs the private stream constructor that reads tags until end of input. The
 * message and its Builder each pair a lookupCase_ number with an untyped lookup_ object, and
 * accessors cast lookup_ only after checking that number, so the two must change together. A
 * Builder can swap a plain field value for a nested field builder on demand, and buildPartial
 * folds whichever one is active into a fresh message.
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
 * Protobuf type {@code iotexapi.GetLogsRequest}
 */
public final  class GetLogsRequest extends
    GeneratedMessageV3 implements
    GetLogsRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use GetLogsRequest.newBuilder() to construct.
  private GetLogsRequest(GeneratedMessageV3.Builder<?> builder) {
    // No fields are copied here; Builder.buildPartial assigns filter_, lookup_ and lookupCase_ on
    // the new instance after this constructor returns.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and as the first step of the parsing constructor, it leaves filter_
   * null and lookupCase_ at 0, so nothing counts as set.
   */
  private GetLogsRequest() {
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private GetLogsRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // The registry is checked before any bytes are read, so a null registry fails immediately
    // instead of partway through the input.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left by 3, ORed with the wire type. Length-delimited
        // messages use wire type 2, so field 1 gives 10, field 2 gives 18 and field 3 gives 26. A
        // tag of 0 marks the end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Unrecognised tags are kept in unknownFields so they survive a round trip through
          // writeTo. A false return from parseUnknownField ends the loop.
          default: {
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // If the filter appears more than once on the wire, the later copy is merged into the
          // earlier one instead of replacing it.
          case 10: {
            LogsFilter.Builder subBuilder = null;
            if (filter_ != null) {
              subBuilder = filter_.toBuilder();
            }
            filter_ = input.readMessage(LogsFilter.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(filter_);
              filter_ = subBuilder.buildPartial();
            }

            break;
          }
          case 18: {
            GetLogsByBlock.Builder subBuilder = null;
            // The two copies are merged only when the lookup already holds a byBlock value. If the
            // earlier value was byRange, it is dropped and lookupCase_ becomes 2, so the last
            // one-of member on the wire wins.
            if (lookupCase_ == 2) {
              subBuilder = ((GetLogsByBlock) lookup_).toBuilder();
            }
            lookup_ =
                input.readMessage(GetLogsByBlock.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((GetLogsByBlock) lookup_);
              lookup_ = subBuilder.buildPartial();
            }
            lookupCase_ = 2;
            break;
          }
          case 26: {
            GetLogsByRange.Builder subBuilder = null;
            if (lookupCase_ == 3) {
              subBuilder = ((GetLogsByRange) lookup_).toBuilder();
            }
            lookup_ =
                input.readMessage(GetLogsByRange.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((GetLogsByRange) lookup_);
              lookup_ = subBuilder.buildPartial();
            }
            lookupCase_ = 3;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception, so Builder.mergeFrom can still
      // recover the fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Any other I/O failure is wrapped so callers see a single exception type, still carrying
      // the unfinished message.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // This runs even when parsing fails, so the unfinished message handed out with the exception
      // has its unknown fields set.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return Api.internal_static_iotexapi_GetLogsRequest_descriptor;
  }

  /**
   * Supplies the reflection table that descriptor-based calls such as setField and clearOneof use
   * to find this class's accessors.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Api.internal_static_iotexapi_GetLogsRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetLogsRequest.class, Builder.class);
  }

  /**
   * Holds the field number of the active lookup member (2 or 3), or 0 when neither is set. lookup_
   * holds the matching message and is only ever cast after this number is checked.
   */
  private int lookupCase_ = 0;
  private Object lookup_;
  public enum LookupCase
      implements Internal.EnumLite {
    BYBLOCK(2),
    BYRANGE(3),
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
     * Any number other than 0, 2 or 3 yields null. lookupCase_ is only ever assigned those three
     * values, so getLookupCase never returns null.
     */
    public static LookupCase forNumber(int value) {
      switch (value) {
        case 2: return BYBLOCK;
        case 3: return BYRANGE;
        case 0: return LOOKUP_NOT_SET;
        default: return null;
      }
    }

    public int getNumber() {
      return this.value;
    }
  };

  public LookupCase
  getLookupCase() {
    return LookupCase.forNumber(
        lookupCase_);
  }

  public static final int FILTER_FIELD_NUMBER = 1;
  /**
   * A null value means unset. getFilter substitutes the default instance so callers never receive
   * null, which leaves hasFilter as the only way to tell an unset filter from an empty one.
   */
  private LogsFilter filter_;
  /**
   * <code>.iotexapi.LogsFilter filter = 1;</code>
   * @return Whether the filter field is set.
   */
  @Override
  public boolean hasFilter() {
    return filter_ != null;
  }
  /**
   * <code>.iotexapi.LogsFilter filter = 1;</code>
   * @return The filter.
   */
  @Override
  public LogsFilter getFilter() {
    return filter_ == null ? LogsFilter.getDefaultInstance() : filter_;
  }
  /**
   * <code>.iotexapi.LogsFilter filter = 1;</code>
   */
  @Override
  public LogsFilterOrBuilder
      getFilterOrBuilder() {
    // An immutable message serves as its own read-only view, so this simply returns the value of
    // getFilter.
    return getFilter();
  }

  public static final int BYBLOCK_FIELD_NUMBER = 2;
  /**
   * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
   * @return Whether the byBlock field is set.
   */
  @Override
  public boolean hasByBlock() {
    // Presence depends only on lookupCase_, not on whether lookup_ is null.
    return lookupCase_ == 2;
  }
  /**
   * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
   * @return The byBlock.
   */
  @Override
  public GetLogsByBlock getByBlock() {
    // Returns the default instance when the lookup holds byRange or nothing, so reading the
    // inactive member never triggers a ClassCastException.
    if (lookupCase_ == 2) {
       return (GetLogsByBlock) lookup_;
    }
    return GetLogsByBlock.getDefaultInstance();
  }
  /**
   * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
   */
  @Override
  public GetLogsByBlockOrBuilder getByBlockOrBuilder() {
    if (lookupCase_ == 2) {
       return (GetLogsByBlock) lookup_;
    }
    return GetLogsByBlock.getDefaultInstance();
  }

  public static final int BYRANGE_FIELD_NUMBER = 3;
  /**
   * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
   * @return Whether the byRange field is set.
   */
  @Override
  public boolean hasByRange() {
    return lookupCase_ == 3;
  }
  /**
   * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
   * @return The byRange.
   */
  @Override
  public GetLogsByRange getByRange() {
    if (lookupCase_ == 3) {
       return (GetLogsByRange) lookup_;
    }
    return GetLogsByRange.getDefaultInstance();
  }
  /**
   * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
   */
  @Override
  public GetLogsByRangeOrBuilder getByRangeOrBuilder() {
    if (lookupCase_ == 3) {
       return (GetLogsByRange) lookup_;
    }
    return GetLogsByRange.getDefaultInstance();
  }

  /**
   * Caches the result of isInitialized: -1 means not yet checked, 1 means true and 0 means false.
   * This message has no required fields, so the check always ends at 1.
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
                      throws IOException {
    // Fields are written in ascending field number, followed by the unknown fields. Because
    // lookupCase_ holds a single value, at most one of fields 2 and 3 is written.
    if (filter_ != null) {
      output.writeMessage(1, getFilter());
    }
    if (lookupCase_ == 2) {
      output.writeMessage(2, (GetLogsByBlock) lookup_);
    }
    if (lookupCase_ == 3) {
      output.writeMessage(3, (GetLogsByRange) lookup_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. Because the message never changes after
    // construction, the cached value stays correct.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (filter_ != null) {
      // computeMessageSize counts the tag byte, a varint length and the body. For a 5-byte filter
      // body that adds 1 + 1 + 5 = 7 bytes.
      size += CodedOutputStream
        .computeMessageSize(1, getFilter());
    }
    if (lookupCase_ == 2) {
      size += CodedOutputStream
        .computeMessageSize(2, (GetLogsByBlock) lookup_);
    }
    if (lookupCase_ == 3) {
      size += CodedOutputStream
        .computeMessageSize(3, (GetLogsByRange) lookup_);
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
    if (!(obj instanceof GetLogsRequest)) {
      return super.equals(obj);
    }
    GetLogsRequest other = (GetLogsRequest) obj;

    // Presence is compared first, so an unset filter never equals an explicitly set empty filter,
    // even though getFilter returns equal default values for both.
    if (hasFilter() != other.hasFilter()) return false;
    if (hasFilter()) {
      if (!getFilter()
          .equals(other.getFilter())) return false;
    }
    // The cases are compared before the members, so a byBlock request and a byRange request are
    // never equal, even when both hold default values.
    if (!getLookupCase().equals(other.getLookupCase())) return false;
    switch (lookupCase_) {
      case 2:
        if (!getByBlock()
            .equals(other.getByBlock())) return false;
        break;
      case 3:
        if (!getByRange()
            .equals(other.getByRange())) return false;
        break;
      case 0:
      default:
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A value of 0 means not yet computed, so a hash that happens to come out as exactly 0 is
    // recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each present field mixes in its field number before its value hash, so the same content in
    // different slots produces different hashes.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasFilter()) {
      hash = (37 * hash) + FILTER_FIELD_NUMBER;
      hash = (53 * hash) + getFilter().hashCode();
    }
    switch (lookupCase_) {
      case 2:
        hash = (37 * hash) + BYBLOCK_FIELD_NUMBER;
        hash = (53 * hash) + getByBlock().hashCode();
        break;
      case 3:
        hash = (37 * hash) + BYRANGE_FIELD_NUMBER;
        hash = (53 * hash) + getByRange().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-based overload delegates to PARSER and reports malformed input as
   * InvalidProtocolBufferException. The stream overloads below go through parseWithIOException,
   * which lets plain stream errors surface as IOException.
   */
  public static GetLogsRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetLogsRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetLogsRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetLogsRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetLogsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetLogsRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetLogsRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetLogsRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * back to back from one stream.
   */
  public static GetLogsRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static GetLogsRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetLogsRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetLogsRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * DEFAULT_INSTANCE.toBuilder() takes its identity branch and returns an empty Builder without
   * performing a merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Starts from an empty builder and merges the prototype into it, so the builder gets the
   * prototype's values without referring to the prototype afterwards.
   */
  public static Builder newBuilder(GetLogsRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder created with a parent reports its changes upward, so an enclosing builder can
    // notice edits made through this nested one.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code iotexapi.GetLogsRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      GetLogsRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Api.internal_static_iotexapi_GetLogsRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Api.internal_static_iotexapi_GetLogsRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetLogsRequest.class, Builder.class);
    }

    // Construct using GetLogsRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // The filter's field builder is discarded, while any byBlock and byRange field builders are
      // kept. Setting lookupCase_ to 0 stops buildPartial and the getters from reading them.
      super.clear();
      if (filterBuilder_ == null) {
        filter_ = null;
      } else {
        filter_ = null;
        filterBuilder_ = null;
      }
      lookupCase_ = 0;
      lookup_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Api.internal_static_iotexapi_GetLogsRequest_descriptor;
    }

    @Override
    public GetLogsRequest getDefaultInstanceForType() {
      return GetLogsRequest.getDefaultInstance();
    }

    @Override
    public GetLogsRequest build() {
      // GetLogsRequest.isInitialized always returns true, so in practice build never throws and
      // gives the same result as buildPartial.
      GetLogsRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetLogsRequest buildPartial() {
      // For each field, the value comes from the field builder when one exists, otherwise from the
      // plain field.
      GetLogsRequest result = new GetLogsRequest(this);
      if (filterBuilder_ == null) {
        result.filter_ = filter_;
      } else {
        result.filter_ = filterBuilder_.build();
      }
      // Only the builder of the active member is consulted, so a leftover byRangeBuilder_ after a
      // switch to byBlock is ignored.
      if (lookupCase_ == 2) {
        if (byBlockBuilder_ == null) {
          result.lookup_ = lookup_;
        } else {
          result.lookup_ = byBlockBuilder_.build();
        }
      }
      if (lookupCase_ == 3) {
        if (byRangeBuilder_ == null) {
          result.lookup_ = lookup_;
        } else {
          result.lookup_ = byRangeBuilder_.build();
        }
      }
      // The case is copied alongside lookup_, so the result's number and object always agree.
      result.lookupCase_ = lookupCase_;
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
      // A message of the same type takes the typed path below. Any other message is merged field
      // by field through its descriptor in the superclass.
      if (other instanceof GetLogsRequest) {
        return mergeFrom((GetLogsRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(GetLogsRequest other) {
      // Merging the default instance is a no-op and skips onChanged.
      if (other == GetLogsRequest.getDefaultInstance()) return this;
      if (other.hasFilter()) {
        mergeFilter(other.getFilter());
      }
      // If this builder holds byRange and other holds byBlock, mergeByBlock replaces the byRange
      // value, because it only combines values when lookupCase_ is already 2.
      switch (other.getLookupCase()) {
        case BYBLOCK: {
          mergeByBlock(other.getByBlock());
          break;
        }
        case BYRANGE: {
          mergeByRange(other.getByRange());
          break;
        }
        case LOOKUP_NOT_SET: {
          break;
        }
      }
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
      GetLogsRequest parsedMessage = null;
      try {
        // Parsing fills a fresh message first, which is then merged into this builder rather than
        // overwriting it.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Even on failure, the fields read before the bad bytes are merged in the finally block,
        // and only then does the exception propagate. unwrapIOException rethrows the underlying
        // IOException when the error wrapped one.
        parsedMessage = (GetLogsRequest) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    private int lookupCase_ = 0;
    private Object lookup_;
    public LookupCase
        getLookupCase() {
      return LookupCase.forNumber(
          lookupCase_);
    }

    /**
     * Only the case and plain value are reset. Any field builders remain, but they are ignored
     * while lookupCase_ is 0.
     */
    public Builder clearLookup() {
      lookupCase_ = 0;
      lookup_ = null;
      onChanged();
      return this;
    }


    /**
     * At any time the value lives in either filter_ or filterBuilder_. Once getFilterFieldBuilder
     * creates filterBuilder_, filter_ is nulled and all reads and writes go through the builder.
     */
    private LogsFilter filter_;
    private SingleFieldBuilderV3<
        LogsFilter, LogsFilter.Builder, LogsFilterOrBuilder> filterBuilder_;
    /**
     * <code>.iotexapi.LogsFilter filter = 1;</code>
     * @return Whether the filter field is set.
     */
    public boolean hasFilter() {
      // After getFilterBuilder is called, the filter counts as set even if nothing was written
      // into it.
      return filterBuilder_ != null || filter_ != null;
    }
    /**
     * <code>.iotexapi.LogsFilter filter = 1;</code>
     * @return The filter.
     */
    public LogsFilter getFilter() {
      if (filterBuilder_ == null) {
        return filter_ == null ? LogsFilter.getDefaultInstance() : filter_;
      } else {
        return filterBuilder_.getMessage();
      }
    }
    /**
     * <code>.iotexapi.LogsFilter filter = 1;</code>
     */
    public Builder setFilter(LogsFilter value) {
      if (filterBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        filter_ = value;
        onChanged();
      } else {
        filterBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.iotexapi.LogsFilter filter = 1;</code>
     */
    public Builder setFilter(
        LogsFilter.Builder builderForValue) {
      if (filterBuilder_ == null) {
        // The passed builder is built immediately, so later changes to builderForValue are not
        // reflected here.
        filter_ = builderForValue.build();
        onChanged();
      } else {
        filterBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.iotexapi.LogsFilter filter = 1;</code>
     */
    public Builder mergeFilter(LogsFilter value) {
      if (filterBuilder_ == null) {
        if (filter_ != null) {
          // When a filter is already present, value is merged into a copy of it, with fields set
          // in value taking over. When none is present, value is adopted as it is.
          filter_ =
            LogsFilter.newBuilder(filter_).mergeFrom(value).buildPartial();
        } else {
          filter_ = value;
        }
        onChanged();
      } else {
        filterBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.iotexapi.LogsFilter filter = 1;</code>
     */
    public Builder clearFilter() {
      // When a field builder is active it is discarded rather than cleared, so the next
      // getFilterBuilder starts again from the default instance.
      if (filterBuilder_ == null) {
        filter_ = null;
        onChanged();
      } else {
        filter_ = null;
        filterBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.iotexapi.LogsFilter filter = 1;</code>
     */
    public LogsFilter.Builder getFilterBuilder() {
      
      // onChanged fires before the mutable builder is handed out, because the caller may edit it
      // without going through this class.
      onChanged();
      return getFilterFieldBuilder().getBuilder();
    }
    /**
     * <code>.iotexapi.LogsFilter filter = 1;</code>
     */
    public LogsFilterOrBuilder
        getFilterOrBuilder() {
      if (filterBuilder_ != null) {
        return filterBuilder_.getMessageOrBuilder();
      } else {
        return filter_ == null ?
            LogsFilter.getDefaultInstance() : filter_;
      }
    }
    /**
     * <code>.iotexapi.LogsFilter filter = 1;</code>
     */
    private SingleFieldBuilderV3<
        LogsFilter, LogsFilter.Builder, LogsFilterOrBuilder>
        getFilterFieldBuilder() {
      if (filterBuilder_ == null) {
        // The new field builder is seeded from getFilter(), so an existing plain value carries
        // over into it.
        filterBuilder_ = new SingleFieldBuilderV3<
            LogsFilter, LogsFilter.Builder, LogsFilterOrBuilder>(
                getFilter(),
                getParentForChildren(),
                isClean());
        // From here on the field builder is the only source of the value, which is why every
        // getter checks filterBuilder_ first.
        filter_ = null;
      }
      return filterBuilder_;
    }

    private SingleFieldBuilderV3<
        GetLogsByBlock, GetLogsByBlock.Builder, GetLogsByBlockOrBuilder> byBlockBuilder_;
    /**
     * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
     * @return Whether the byBlock field is set.
     */
    @Override
    public boolean hasByBlock() {
      return lookupCase_ == 2;
    }
    /**
     * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
     * @return The byBlock.
     */
    @Override
    public GetLogsByBlock getByBlock() {
      if (byBlockBuilder_ == null) {
        if (lookupCase_ == 2) {
          return (GetLogsByBlock) lookup_;
        }
        return GetLogsByBlock.getDefaultInstance();
      } else {
        if (lookupCase_ == 2) {
          return byBlockBuilder_.getMessage();
        }
        return GetLogsByBlock.getDefaultInstance();
      }
    }
    /**
     * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
     */
    public Builder setByBlock(GetLogsByBlock value) {
      // lookupCase_ becomes 2 on both paths, which replaces any byRange value. An existing
      // byRangeBuilder_ stays but is not read while the case is 2.
      if (byBlockBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        lookup_ = value;
        onChanged();
      } else {
        byBlockBuilder_.setMessage(value);
      }
      lookupCase_ = 2;
      return this;
    }
    /**
     * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
     */
    public Builder setByBlock(
        GetLogsByBlock.Builder builderForValue) {
      if (byBlockBuilder_ == null) {
        lookup_ = builderForValue.build();
        onChanged();
      } else {
        byBlockBuilder_.setMessage(builderForValue.build());
      }
      lookupCase_ = 2;
      return this;
    }
    /**
     * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
     */
    public Builder mergeByBlock(GetLogsByBlock value) {
      if (byBlockBuilder_ == null) {
        // Values are combined only when lookup_ already holds a non-default byBlock. The identity
        // test against the default instance avoids a merge copy that would add nothing. Otherwise
        // value is adopted, discarding any byRange that was active.
        if (lookupCase_ == 2 &&
            lookup_ != GetLogsByBlock.getDefaultInstance()) {
          lookup_ = GetLogsByBlock.newBuilder((GetLogsByBlock) lookup_)
              .mergeFrom(value).buildPartial();
        } else {
          lookup_ = value;
        }
        onChanged();
      } else {
        // With a field builder in place, its content is replaced by value rather than merged
        // whenever the case was not 2, so stale content is not combined in.
        if (lookupCase_ == 2) {
          byBlockBuilder_.mergeFrom(value);
        } else {
          byBlockBuilder_.setMessage(value);
        }
      }
      lookupCase_ = 2;
      return this;
    }
    /**
     * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
     */
    public Builder clearByBlock() {
      // Nothing happens when the active member is byRange, so clearing byBlock never drops a
      // byRange value.
      if (byBlockBuilder_ == null) {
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
        // The field builder's content is reset as well, so a later getByBlockBuilder does not
        // return the old value.
        byBlockBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
     */
    public GetLogsByBlock.Builder getByBlockBuilder() {
      // Obtaining this builder makes byBlock the active member. For example, with byRange set,
      // calling this leaves hasByRange false and hasByBlock true, even if the returned builder is
      // never modified.
      return getByBlockFieldBuilder().getBuilder();
    }
    /**
     * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
     */
    @Override
    public GetLogsByBlockOrBuilder getByBlockOrBuilder() {
      // The field builder is used only while byBlock is active. Otherwise the plain value or the
      // default instance is returned.
      if ((lookupCase_ == 2) && (byBlockBuilder_ != null)) {
        return byBlockBuilder_.getMessageOrBuilder();
      } else {
        if (lookupCase_ == 2) {
          return (GetLogsByBlock) lookup_;
        }
        return GetLogsByBlock.getDefaultInstance();
      }
    }
    /**
     * <code>.iotexapi.GetLogsByBlock byBlock = 2;</code>
     */
    private SingleFieldBuilderV3<
        GetLogsByBlock, GetLogsByBlock.Builder, GetLogsByBlockOrBuilder>
        getByBlockFieldBuilder() {
      if (byBlockBuilder_ == null) {
        // When the lookup holds byRange or nothing, the builder is seeded with the default
        // instance, so the cast below never sees a GetLogsByRange.
        if (!(lookupCase_ == 2)) {
          lookup_ = GetLogsByBlock.getDefaultInstance();
        }
        byBlockBuilder_ = new SingleFieldBuilderV3<
            GetLogsByBlock, GetLogsByBlock.Builder, GetLogsByBlockOrBuilder>(
                (GetLogsByBlock) lookup_,
                getParentForChildren(),
                isClean());
        // The plain slot is emptied, and the field builder becomes the source of the byBlock value
        // while lookupCase_ is 2.
        lookup_ = null;
      }
      // The case is set on every call, including when the builder already existed, which is how
      // getByBlockBuilder switches the active member.
      lookupCase_ = 2;
      onChanged();
      return byBlockBuilder_;
    }

    private SingleFieldBuilderV3<
        GetLogsByRange, GetLogsByRange.Builder, GetLogsByRangeOrBuilder> byRangeBuilder_;
    /**
     * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
     * @return Whether the byRange field is set.
     */
    @Override
    public boolean hasByRange() {
      return lookupCase_ == 3;
    }
    /**
     * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
     * @return The byRange.
     */
    @Override
    public GetLogsByRange getByRange() {
      if (byRangeBuilder_ == null) {
        if (lookupCase_ == 3) {
          return (GetLogsByRange) lookup_;
        }
        return GetLogsByRange.getDefaultInstance();
      } else {
        if (lookupCase_ == 3) {
          return byRangeBuilder_.getMessage();
        }
        return GetLogsByRange.getDefaultInstance();
      }
    }
    /**
     * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
     */
    public Builder setByRange(GetLogsByRange value) {
      // Mirrors setByBlock with case 3: any byBlock value is replaced, and an existing
      // byBlockBuilder_ is ignored while the case is 3.
      if (byRangeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        lookup_ = value;
        onChanged();
      } else {
        byRangeBuilder_.setMessage(value);
      }
      lookupCase_ = 3;
      return this;
    }
    /**
     * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
     */
    public Builder setByRange(
        GetLogsByRange.Builder builderForValue) {
      if (byRangeBuilder_ == null) {
        lookup_ = builderForValue.build();
        onChanged();
      } else {
        byRangeBuilder_.setMessage(builderForValue.build());
      }
      lookupCase_ = 3;
      return this;
    }
    /**
     * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
     */
    public Builder mergeByRange(GetLogsByRange value) {
      if (byRangeBuilder_ == null) {
        // Values are combined only when lookup_ already holds a non-default byRange. Otherwise
        // value is adopted, dropping any active byBlock.
        if (lookupCase_ == 3 &&
            lookup_ != GetLogsByRange.getDefaultInstance()) {
          lookup_ = GetLogsByRange.newBuilder((GetLogsByRange) lookup_)
              .mergeFrom(value).buildPartial();
        } else {
          lookup_ = value;
        }
        onChanged();
      } else {
        // Values are merged into the field builder only when byRange was already active. Otherwise
        // its old content is overwritten.
        if (lookupCase_ == 3) {
          byRangeBuilder_.mergeFrom(value);
        } else {
          byRangeBuilder_.setMessage(value);
        }
      }
      lookupCase_ = 3;
      return this;
    }
    /**
     * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
     */
    public Builder clearByRange() {
      // Has no effect on an active byBlock value. Only a byRange lookup is cleared.
      if (byRangeBuilder_ == null) {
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
        byRangeBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
     */
    public GetLogsByRange.Builder getByRangeBuilder() {
      // Makes byRange the active member as a side effect, discarding any byBlock value.
      return getByRangeFieldBuilder().getBuilder();
    }
    /**
     * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
     */
    @Override
    public GetLogsByRangeOrBuilder getByRangeOrBuilder() {
      if ((lookupCase_ == 3) && (byRangeBuilder_ != null)) {
        return byRangeBuilder_.getMessageOrBuilder();
      } else {
        if (lookupCase_ == 3) {
          return (GetLogsByRange) lookup_;
        }
        return GetLogsByRange.getDefaultInstance();
      }
    }
    /**
     * <code>.iotexapi.GetLogsByRange byRange = 3;</code>
     */
    private SingleFieldBuilderV3<
        GetLogsByRange, GetLogsByRange.Builder, GetLogsByRangeOrBuilder>
        getByRangeFieldBuilder() {
      if (byRangeBuilder_ == null) {
        // Starts from the default instance when byRange is not active, so the cast below cannot
        // receive a GetLogsByBlock.
        if (!(lookupCase_ == 3)) {
          lookup_ = GetLogsByRange.getDefaultInstance();
        }
        byRangeBuilder_ = new SingleFieldBuilderV3<
            GetLogsByRange, GetLogsByRange.Builder, GetLogsByRangeOrBuilder>(
                (GetLogsByRange) lookup_,
                getParentForChildren(),
                isClean());
        lookup_ = null;
      }
      // Setting the case here, even for an existing builder, is what makes getByRangeBuilder
      // switch the active member.
      lookupCase_ = 3;
      onChanged();
      return byRangeBuilder_;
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

  }

  /**
   * A shared empty message. toBuilder and Builder.mergeFrom compare against it by identity to skip
   * copying and merging.
   */
  private static final GetLogsRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new GetLogsRequest();
  }

  public static GetLogsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parse path ends here. parsePartialFrom does not check isInitialized, and for this
   * message that check could not fail anyway.
   */
  private static final Parser<GetLogsRequest>
      PARSER = new AbstractParser<GetLogsRequest>() {
    @Override
    public GetLogsRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new GetLogsRequest(input, extensionRegistry);
    }
  };

  /**
   * Exposed so that enclosing messages and stream readers can parse this type without calling the
   * constructor.
   */
  public static Parser<GetLogsRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<GetLogsRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public GetLogsRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
