/*
 * Declares the read accessors shared by ReadContractResponse and its Builder, so callers can read
 * data and receipt from either one.
 */
package com.github.elnelin.grpc.api;

import com.github.elnelin.grpc.types.Receipt;
import com.github.elnelin.grpc.types.ReceiptOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ReadContractResponseOrBuilder extends MessageOrBuilder {
    String getData();

    ByteString getDataBytes();

    boolean hasReceipt();

    Receipt getReceipt();

    ReceiptOrBuilder getReceiptOrBuilder();
}
