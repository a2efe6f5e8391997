/*
 * Holds a request to estimate gas for one action, which is either a Transfer (field 1) or an
 * Execution (field 2), kept in one shared oneof slot, plus a caller address string (field 100).
 * Bytes come in through the static PARSER, which runs the stream constructor; that constructor
 * reads tags until the input ends. writeTo and getSerializedSize emit only the live oneof member
 * and a non-empty address. The nested Builder holds the same fields, keeping the oneof either as a
 * plain message in action_ or, once a nested builder is requested, inside a SingleFieldBuilderV3.
 * buildPartial copies whichever holder is live into a new message.
 */
package com.github.elnelin.grpc.api;

import com.github.elnelin.grpc.types.Execution;
import com.github.elnelin.grpc.types.ExecutionOrBuilder;
import com.github.elnelin.grpc.types.Transfer;
import com.github.elnelin.grpc.types.TransferOrBuilder;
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

/**
 * Protobuf type {@code iotexapi.EstimateActionGasConsumptionRequest}
 */
public final class EstimateActionGasConsumptionRequest extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:iotexapi.EstimateActionGasConsumptionRequest)
    EstimateActionGasConsumptionRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use EstimateActionGasConsumptionRequest.newBuilder() to construct.
  private EstimateActionGasConsumptionRequest(GeneratedMessageV3.Builder<?> builder) {
    // Only hands the builder to the superclass; buildPartial then writes action_, actionCase_ and
    // callerAddress_ straight into the new instance after this returns.
    super(builder);
  }
  private EstimateActionGasConsumptionRequest() {
    // Used for DEFAULT_INSTANCE and as the starting point of parsing, so the address starts empty
    // and the oneof starts unset (actionCase_ 0, action_ null).
    callerAddress_ = "";
  }

  /**
   * Holds the fields whose tags matched none of the known cases during parsing; writeTo appends
   * them, so they survive a parse and re-serialize round trip.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  private EstimateActionGasConsumptionRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Starts from the defaults, so any field missing from the input keeps its empty value.
    this();
    // A null registry is rejected before any byte is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag packs the field number and wire type as (number << 3) | type; readTag returns 0 at
        // end of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 (1 << 3 = 8) with wire type 2, length-delimited: 8 | 2 = 10.
          case 10: {
            Transfer.Builder subBuilder = null;
            // If a Transfer was already read earlier in this stream, the new one is merged into it
            // rather than replacing it. If the earlier member was an Execution, subBuilder stays
            // null and the Execution is simply replaced.
            if (actionCase_ == 1) {
              subBuilder = ((Transfer) action_).toBuilder();
            }
            action_ =
                input.readMessage(Transfer.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Transfer) action_);
              action_ = subBuilder.buildPartial();
            }
            actionCase_ = 1;
            break;
          }
          // Tag 18 is field 2 with wire type 2: (2 << 3) | 2 = 18; merge rules match the Transfer
          // case.
          case 18: {
            Execution.Builder subBuilder = null;
            if (actionCase_ == 2) {
              subBuilder = ((Execution) action_).toBuilder();
            }
            action_ =
                input.readMessage(Execution.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Execution) action_);
              action_ = subBuilder.buildPartial();
            }
            actionCase_ = 2;
            break;
          }
          // Tag 802 is field 100 with wire type 2: 800 | 2 = 802. The read rejects invalid UTF-8,
          // and a later occurrence overwrites an earlier one.
          case 802: {
            String s = input.readStringRequireUtf8();

            callerAddress_ = s;
            break;
          }
          // parseUnknownField keeps unrecognised fields in unknownFields and returns false on an
          // end-group tag, which stops the loop.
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
      // Attaches the partly filled message to the exception, so Builder.mergeFrom can still merge
      // the fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure, so unknownFields is always set to a built set before the
      // message escapes.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return Api.internal_static_iotexapi_EstimateActionGasConsumptionRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Api.internal_static_iotexapi_EstimateActionGasConsumptionRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            EstimateActionGasConsumptionRequest.class, Builder.class);
  }

  /**
   * Oneof state: 0 means nothing set, 1 means action_ holds a Transfer, 2 means it holds an
   * Execution. Every accessor and writer casts action_ according to this number, so the two must
   * always change together.
   */
  private int actionCase_ = 0;
  private Object action_;
  /**
   * Maps the oneof numbers to named constants; getNumber gives back the same number that
   * actionCase_ stores.
   */
  public enum ActionCase
      implements com.google.protobuf.Internal.EnumLite {
    TRANSFER(1),
    EXECUTION(2),
    ACTION_NOT_SET(0);
    private final int value;
    private ActionCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ActionCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for any number other than 0, 1 or 2; actionCase_ is only ever assigned those
     * three values, so getActionCase never yields null.
     */
    public static ActionCase forNumber(int value) {
      switch (value) {
        case 1: return TRANSFER;
        case 2: return EXECUTION;
        case 0: return ACTION_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public ActionCase
  getActionCase() {
    return ActionCase.forNumber(
        actionCase_);
  }

  public static final int TRANSFER_FIELD_NUMBER = 1;
  /**
   * <pre>
   **
   * Action is the action to estimate gas consumption
   * </pre>
   */
  public boolean hasTransfer() {
    return actionCase_ == 1;
  }
  /**
   * <pre>
   **
   * Action is the action to estimate gas consumption
   * </pre>
   */
  public Transfer getTransfer() {
    // When another member or nothing is set, the default Transfer is returned instead of null; use
    // hasTransfer to tell an explicit empty Transfer from an unset one.
    if (actionCase_ == 1) {
       return (Transfer) action_;
    }
    return Transfer.getDefaultInstance();
  }
  /**
   * <pre>
   **
   * Action is the action to estimate gas consumption
   * </pre>
   */
  public TransferOrBuilder getTransferOrBuilder() {
    // On the immutable message the read-only view is the same Transfer object that getTransfer
    // returns.
    if (actionCase_ == 1) {
       return (Transfer) action_;
    }
    return Transfer.getDefaultInstance();
  }

  public static final int EXECUTION_FIELD_NUMBER = 2;
  /**
   * <code>Execution execution = 2;</code>
   */
  public boolean hasExecution() {
    return actionCase_ == 2;
  }
  /**
   * <code>Execution execution = 2;</code>
   */
  public Execution getExecution() {
    if (actionCase_ == 2) {
       return (Execution) action_;
    }
    return Execution.getDefaultInstance();
  }
  /**
   * <code>Execution execution = 2;</code>
   */
  public ExecutionOrBuilder getExecutionOrBuilder() {
    if (actionCase_ == 2) {
       return (Execution) action_;
    }
    return Execution.getDefaultInstance();
  }

  /**
   * Field numbers are also mixed into hashCode; 100 needs a two-byte tag on the wire because 802
   * is at least 128.
   */
  public static final int CALLERADDRESS_FIELD_NUMBER = 100;
  /**
   * Holds either a String or a UTF-8 ByteString; each getter converts to the form it needs and
   * caches it back, and volatile makes the swapped reference visible across threads.
   */
  private volatile Object callerAddress_;
  /**
   * <code>string callerAddress = 100;</code>
   */
  public String getCallerAddress() {
    // Parsing stores a String, so this branch runs for values that arrive as ByteString from
    // Builder.setCallerAddressBytes, or after getCallerAddressBytes has swapped the stored form.
    Object ref = callerAddress_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      callerAddress_ = s;
      return s;
    }
  }
  /**
   * <code>string callerAddress = 100;</code>
   */
  public ByteString
      getCallerAddressBytes() {
    // writeTo and getSerializedSize call this, so after the first serialization the field holds
    // the ByteString form and later writes skip re-encoding.
    Object ref = callerAddress_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      callerAddress_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet checked, 1 means initialized, 0 means not; the message has no required
   * fields, so the check always records 1.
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
    // Only the member matching actionCase_ is written, and fields go out in ascending number
    // order: 1 or 2, then 100, then unknown fields.
    if (actionCase_ == 1) {
      output.writeMessage(1, (Transfer) action_);
    }
    if (actionCase_ == 2) {
      output.writeMessage(2, (Execution) action_);
    }
    // An empty address is omitted entirely, so a request with address "" and no action serializes
    // to zero bytes apart from any unknown fields.
    if (!getCallerAddressBytes().isEmpty()) {
      // writeString accepts either stored form, String or ByteString.
      GeneratedMessageV3.writeString(output, 100, callerAddress_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; the cached size stays valid because the field values do not
    // change once the message is built.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (actionCase_ == 1) {
      // computeMessageSize counts the one-byte tag, the varint length prefix and the Transfer's
      // own bytes, mirroring what writeTo emits.
      size += CodedOutputStream
        .computeMessageSize(1, (Transfer) action_);
    }
    if (actionCase_ == 2) {
      size += CodedOutputStream
        .computeMessageSize(2, (Execution) action_);
    }
    if (!getCallerAddressBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(100, callerAddress_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Compares the address, then the oneof case, then only the live member, then unknown fields;
    // an object of another type falls through to the superclass comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof EstimateActionGasConsumptionRequest)) {
      return super.equals(obj);
    }
    EstimateActionGasConsumptionRequest other = (EstimateActionGasConsumptionRequest) obj;

    if (!getCallerAddress()
        .equals(other.getCallerAddress())) return false;
    // Both sides return non-null enum constants, so differing cases (for example Transfer against
    // unset) are unequal before any member is inspected.
    if (!getActionCase().equals(other.getActionCase())) return false;
    switch (actionCase_) {
      case 1:
        if (!getTransfer()
            .equals(other.getTransfer())) return false;
        break;
      case 2:
        if (!getExecution()
            .equals(other.getExecution())) return false;
        break;
      case 0:
      default:
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks an uncomputed hash, so a hash that really comes out as 0 is simply recomputed on
    // each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor, the address field number and value, the live oneof member's number and
    // value, and the unknown fields: the same data equals compares, so equal messages hash
    // equally.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CALLERADDRESS_FIELD_NUMBER;
    hash = (53 * hash) + getCallerAddress().hashCode();
    switch (actionCase_) {
      case 1:
        hash = (37 * hash) + TRANSFER_FIELD_NUMBER;
        hash = (53 * hash) + getTransfer().hashCode();
        break;
      case 2:
        hash = (37 * hash) + EXECUTION_FIELD_NUMBER;
        hash = (53 * hash) + getExecution().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static EstimateActionGasConsumptionRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each byte-based overload hands its input to PARSER and reports malformed data as
    // InvalidProtocolBufferException; the stream overloads below also pass through read errors as
    // IOException.
    return PARSER.parseFrom(data);
  }
  public static EstimateActionGasConsumptionRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EstimateActionGasConsumptionRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EstimateActionGasConsumptionRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EstimateActionGasConsumptionRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EstimateActionGasConsumptionRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EstimateActionGasConsumptionRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static EstimateActionGasConsumptionRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be
   * written back to back on one stream.
   */
  public static EstimateActionGasConsumptionRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static EstimateActionGasConsumptionRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static EstimateActionGasConsumptionRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static EstimateActionGasConsumptionRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance returns an empty Builder, so this starts with address ""
    // and no action.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EstimateActionGasConsumptionRequest prototype) {
    // Copies every non-default field of prototype into a fresh builder using the merge rules of
    // mergeFrom.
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
    // Used when this message is edited as a nested field of another builder; the parent is told
    // about changes made here.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code iotexapi.EstimateActionGasConsumptionRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:iotexapi.EstimateActionGasConsumptionRequest)
      EstimateActionGasConsumptionRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Api.internal_static_iotexapi_EstimateActionGasConsumptionRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Api.internal_static_iotexapi_EstimateActionGasConsumptionRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EstimateActionGasConsumptionRequest.class, Builder.class);
    }

    // Construct using com.github.elnelin.grpc.api.EstimateActionGasConsumptionRequest.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // Resets the address to "" and unsets the oneof; any nested field builders stay allocated,
      // but buildPartial ignores them because actionCase_ is now 0.
      super.clear();
      callerAddress_ = "";

      actionCase_ = 0;
      action_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Api.internal_static_iotexapi_EstimateActionGasConsumptionRequest_descriptor;
    }

    @Override
    public EstimateActionGasConsumptionRequest getDefaultInstanceForType() {
      return EstimateActionGasConsumptionRequest.getDefaultInstance();
    }

    @Override
    public EstimateActionGasConsumptionRequest build() {
      // The message's isInitialized only ever returns true, so in practice build never throws and
      // returns the same result as buildPartial.
      EstimateActionGasConsumptionRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public EstimateActionGasConsumptionRequest buildPartial() {
      // For the live oneof member, a nested field builder, if one exists, takes priority over
      // action_ and is built into a message; otherwise action_ is already a finished message and
      // is shared as is.
      EstimateActionGasConsumptionRequest result = new EstimateActionGasConsumptionRequest(this);
      if (actionCase_ == 1) {
        if (transferBuilder_ == null) {
          result.action_ = action_;
        } else {
          result.action_ = transferBuilder_.build();
        }
      }
      if (actionCase_ == 2) {
        if (executionBuilder_ == null) {
          result.action_ = action_;
        } else {
          result.action_ = executionBuilder_.build();
        }
      }
      // The address is copied in whichever form it is stored, String or ByteString.
      result.callerAddress_ = callerAddress_;
      result.actionCase_ = actionCase_;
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
      // Same-type input takes the field-by-field merge below; any other Message goes through the
      // superclass's descriptor-based merge.
      if (other instanceof EstimateActionGasConsumptionRequest) {
        return mergeFrom((EstimateActionGasConsumptionRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(EstimateActionGasConsumptionRequest other) {
      // Merging the shared default instance can change nothing, so it returns at once.
      if (other == EstimateActionGasConsumptionRequest.getDefaultInstance()) return this;
      // An empty address in other leaves this builder's address unchanged, matching how an empty
      // string is never written to the wire.
      if (!other.getCallerAddress().isEmpty()) {
        callerAddress_ = other.callerAddress_;
        onChanged();
      }
      // A Transfer or Execution in other is merged into the same member here if it is already set,
      // and otherwise replaces whatever member was set.
      switch (other.getActionCase()) {
        case TRANSFER: {
          mergeTransfer(other.getTransfer());
          break;
        }
        case EXECUTION: {
          mergeExecution(other.getExecution());
          break;
        }
        case ACTION_NOT_SET: {
          break;
        }
      }
      // Unknown fields from other are added to this builder's set rather than replacing it.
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
      // Parses into a separate message first and then merges it, so existing builder fields are
      // combined with the parsed ones rather than overwritten wholesale.
      EstimateActionGasConsumptionRequest parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (EstimateActionGasConsumptionRequest) e.getUnfinishedMessage();
        // The partly parsed message is still merged in the finally block, so the builder keeps the
        // fields read before the error; unwrapIOException rethrows an underlying IOException in
        // its original type.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Builder-side oneof pair: action_ holds the plain message only while the matching field
     * builder is null; once getTransferFieldBuilder or getExecutionFieldBuilder creates one,
     * action_ is set to null and the field builder owns the value.
     */
    private int actionCase_ = 0;
    private Object action_;
    public ActionCase
        getActionCase() {
      return ActionCase.forNumber(
          actionCase_);
    }

    /**
     * Only resets the case and action_; field builders stay allocated but are ignored while
     * actionCase_ is 0.
     */
    public Builder clearAction() {
      actionCase_ = 0;
      action_ = null;
      onChanged();
      return this;
    }


    /**
     * Stays null until getTransferFieldBuilder creates it; every Transfer accessor checks this to
     * decide which holder to read.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Transfer, Transfer.Builder, TransferOrBuilder> transferBuilder_;
    /**
     * <pre>
     **
     * Action is the action to estimate gas consumption
     * </pre>
     */
    @Override
    public boolean hasTransfer() {
      return actionCase_ == 1;
    }
    /**
     * <pre>
     **
     * Action is the action to estimate gas consumption
     * </pre>
     */
    @Override
    public Transfer getTransfer() {
      // Reads from whichever holder is live, and falls back to the default Transfer when another
      // member or nothing is set.
      if (transferBuilder_ == null) {
        if (actionCase_ == 1) {
          return (Transfer) action_;
        }
        return Transfer.getDefaultInstance();
      } else {
        if (actionCase_ == 1) {
          return transferBuilder_.getMessage();
        }
        return Transfer.getDefaultInstance();
      }
    }
    /**
     * <pre>
     **
     * Action is the action to estimate gas consumption
     * </pre>
     */
    public Builder setTransfer(Transfer value) {
      // Without a field builder the value is stored directly, so null is rejected here; with one,
      // the value is handed to it.
      if (transferBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        action_ = value;
        onChanged();
      } else {
        transferBuilder_.setMessage(value);
      }
      // Setting the case drops any Execution as the live member, since every accessor and
      // buildPartial read only the member matching actionCase_.
      actionCase_ = 1;
      return this;
    }
    /**
     * <pre>
     **
     * Action is the action to estimate gas consumption
     * </pre>
     */
    public Builder setTransfer(
        Transfer.Builder builderForValue) {
      if (transferBuilder_ == null) {
        // Builds a snapshot right away, so later edits to builderForValue do not reach this
        // request.
        action_ = builderForValue.build();
        onChanged();
      } else {
        transferBuilder_.setMessage(builderForValue.build());
      }
      actionCase_ = 1;
      return this;
    }
    /**
     * <pre>
     **
     * Action is the action to estimate gas consumption
     * </pre>
     */
    public Builder mergeTransfer(Transfer value) {
      // With a non-default Transfer already set, the two are merged field by field into a new
      // message; otherwise value replaces the slot, and an Execution that was set is dropped.
      if (transferBuilder_ == null) {
        if (actionCase_ == 1 &&
            action_ != Transfer.getDefaultInstance()) {
          action_ = Transfer.newBuilder((Transfer) action_)
              .mergeFrom(value).buildPartial();
        } else {
          action_ = value;
        }
        onChanged();
      } else {
        // The field builder may hold a Transfer left over from before the case changed, so it only
        // merges when Transfer is live and otherwise overwrites.
        if (actionCase_ == 1) {
          transferBuilder_.mergeFrom(value);
        } else {
          transferBuilder_.setMessage(value);
        }
      }
      actionCase_ = 1;
      return this;
    }
    /**
     * <pre>
     **
     * Action is the action to estimate gas consumption
     * </pre>
     */
    public Builder clearTransfer() {
      // Does nothing to the oneof when an Execution or nothing is set, so calling it cannot unset
      // a live Execution.
      if (transferBuilder_ == null) {
        if (actionCase_ == 1) {
          actionCase_ = 0;
          action_ = null;
          onChanged();
        }
      } else {
        if (actionCase_ == 1) {
          actionCase_ = 0;
          action_ = null;
        }
        // The field builder is cleared even when Transfer was not live, so a later
        // getTransferBuilder starts from an empty Transfer.
        transferBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     **
     * Action is the action to estimate gas consumption
     * </pre>
     */
    public Transfer.Builder getTransferBuilder() {
      // Makes Transfer the live member and returns a mutable builder; edits through it show up in
      // later getTransfer and buildPartial calls.
      return getTransferFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     **
     * Action is the action to estimate gas consumption
     * </pre>
     */
    @Override
    public TransferOrBuilder getTransferOrBuilder() {
      // With a field builder, returns its live view without building a message, so repeated reads
      // after edits stay cheap.
      if ((actionCase_ == 1) && (transferBuilder_ != null)) {
        return transferBuilder_.getMessageOrBuilder();
      } else {
        if (actionCase_ == 1) {
          return (Transfer) action_;
        }
        return Transfer.getDefaultInstance();
      }
    }
    /**
     * <pre>
     **
     * Action is the action to estimate gas consumption
     * </pre>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Transfer, Transfer.Builder, TransferOrBuilder>
        getTransferFieldBuilder() {
      // On first use, seeds the field builder with the current Transfer, or with the default when
      // another member was set, and from then on the field builder is the only holder.
      if (transferBuilder_ == null) {
        if (!(actionCase_ == 1)) {
          // If an Execution was live, it is discarded here because action_ is overwritten with the
          // default Transfer.
          action_ = Transfer.getDefaultInstance();
        }
        transferBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<>(
            (Transfer) action_,
            getParentForChildren(),
            isClean());
        // Clears action_ so the value is not held in two places; getTransfer and buildPartial now
        // read from transferBuilder_.
        action_ = null;
      }
      // The case is set to Transfer on every call, even when the field builder already existed, so
      // merely asking for the builder selects this member.
      actionCase_ = 1;
      onChanged();
      return transferBuilder_;
    }

    /**
     * Mirrors transferBuilder_ for the Execution member: null until getExecutionFieldBuilder
     * creates it, after which it owns the value while actionCase_ is 2.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Execution, Execution.Builder, ExecutionOrBuilder> executionBuilder_;
    /**
     * <code>Execution execution = 2;</code>
     */
    @Override
    public boolean hasExecution() {
      return actionCase_ == 2;
    }
    /**
     * <code>Execution execution = 2;</code>
     */
    @Override
    public Execution getExecution() {
      // Same holder choice as getTransfer: field builder if present, else action_, with the
      // default Execution whenever case 2 is not live.
      if (executionBuilder_ == null) {
        if (actionCase_ == 2) {
          return (Execution) action_;
        }
        return Execution.getDefaultInstance();
      } else {
        if (actionCase_ == 2) {
          return executionBuilder_.getMessage();
        }
        return Execution.getDefaultInstance();
      }
    }
    /**
     * <code>Execution execution = 2;</code>
     */
    public Builder setExecution(Execution value) {
      if (executionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        action_ = value;
        onChanged();
      } else {
        executionBuilder_.setMessage(value);
      }
      actionCase_ = 2;
      return this;
    }
    /**
     * <code>Execution execution = 2;</code>
     */
    public Builder setExecution(
        Execution.Builder builderForValue) {
      if (executionBuilder_ == null) {
        action_ = builderForValue.build();
        onChanged();
      } else {
        executionBuilder_.setMessage(builderForValue.build());
      }
      actionCase_ = 2;
      return this;
    }
    /**
     * <code>Execution execution = 2;</code>
     */
    public Builder mergeExecution(Execution value) {
      // Same merge rule as mergeTransfer: field-wise merge only into a live, non-default
      // Execution, otherwise replacement, which drops a live Transfer.
      if (executionBuilder_ == null) {
        if (actionCase_ == 2 &&
            action_ != Execution.getDefaultInstance()) {
          action_ = Execution.newBuilder((Execution) action_)
              .mergeFrom(value).buildPartial();
        } else {
          action_ = value;
        }
        onChanged();
      } else {
        if (actionCase_ == 2) {
          executionBuilder_.mergeFrom(value);
        } else {
          executionBuilder_.setMessage(value);
        }
      }
      actionCase_ = 2;
      return this;
    }
    /**
     * <code>Execution execution = 2;</code>
     */
    public Builder clearExecution() {
      // Only unsets the oneof when Execution is live; the field builder, if any, is cleared
      // regardless.
      if (executionBuilder_ == null) {
        if (actionCase_ == 2) {
          actionCase_ = 0;
          action_ = null;
          onChanged();
        }
      } else {
        if (actionCase_ == 2) {
          actionCase_ = 0;
          action_ = null;
        }
        executionBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>Execution execution = 2;</code>
     */
    public Execution.Builder getExecutionBuilder() {
      return getExecutionFieldBuilder().getBuilder();
    }
    /**
     * <code>Execution execution = 2;</code>
     */
    @Override
    public ExecutionOrBuilder getExecutionOrBuilder() {
      if ((actionCase_ == 2) && (executionBuilder_ != null)) {
        return executionBuilder_.getMessageOrBuilder();
      } else {
        if (actionCase_ == 2) {
          return (Execution) action_;
        }
        return Execution.getDefaultInstance();
      }
    }
    /**
     * <code>Execution execution = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Execution, Execution.Builder, ExecutionOrBuilder>
        getExecutionFieldBuilder() {
      // Seeds from the current Execution or the default, moves ownership out of action_, and
      // selects Execution as the live member on every call.
      if (executionBuilder_ == null) {
        if (!(actionCase_ == 2)) {
          action_ = Execution.getDefaultInstance();
        }
        executionBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<>(
            (Execution) action_,
            getParentForChildren(),
            isClean());
        action_ = null;
      }
      actionCase_ = 2;
      onChanged();
      return executionBuilder_;
    }

    /**
     * Builder copy of the address, switching lazily between String and ByteString like the message
     * field; buildPartial passes it on in whichever form it holds.
     */
    private Object callerAddress_ = "";
    /**
     * <code>string callerAddress = 100;</code>
     */
    public String getCallerAddress() {
      Object ref = callerAddress_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        callerAddress_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string callerAddress = 100;</code>
     */
    public ByteString
        getCallerAddressBytes() {
      Object ref = callerAddress_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        callerAddress_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string callerAddress = 100;</code>
     */
    public Builder setCallerAddress(
        String value) {
      // Null is rejected; an empty string is accepted and means the address is left off the wire.
      if (value == null) {
    throw new NullPointerException();
  }

      callerAddress_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string callerAddress = 100;</code>
     */
    public Builder clearCallerAddress() {

      // The default instance's address is "" from the no-arg constructor, so this resets to the
      // empty string.
      callerAddress_ = getDefaultInstance().getCallerAddress();
      onChanged();
      return this;
    }
    /**
     * <code>string callerAddress = 100;</code>
     */
    public Builder setCallerAddressBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8, so getCallerAddress can later decode them into a
  // faithful String.
  checkByteStringIsUtf8(value);

      callerAddress_ = value;
      onChanged();
      return this;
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


    // @@protoc_insertion_point(builder_scope:iotexapi.EstimateActionGasConsumptionRequest)
  }

  // @@protoc_insertion_point(class_scope:iotexapi.EstimateActionGasConsumptionRequest)
  private static final EstimateActionGasConsumptionRequest DEFAULT_INSTANCE;
  static {
    // Built once at class load with empty fields; getDefaultInstance, toBuilder and
    // Builder.mergeFrom compare against this exact object by identity.
    DEFAULT_INSTANCE = new EstimateActionGasConsumptionRequest();
  }

  public static EstimateActionGasConsumptionRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parseFrom and parseDelimitedFrom overload funnels into parsePartialFrom here, which runs
   * the stream constructor; that constructor also merges repeated occurrences of the action
   * fields.
   */
  private static final Parser<EstimateActionGasConsumptionRequest>
      PARSER = new AbstractParser<EstimateActionGasConsumptionRequest>() {
    @Override
    public EstimateActionGasConsumptionRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new EstimateActionGasConsumptionRequest(input, extensionRegistry);
    }
  };

  /**
   * Lets other code parse this message, for example when it appears as a field of another message,
   * without reaching the private constructor.
   */
  public static Parser<EstimateActionGasConsumptionRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<EstimateActionGasConsumptionRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public EstimateActionGasConsumptionRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
