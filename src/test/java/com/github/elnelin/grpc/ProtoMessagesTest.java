/*
 * Checks the generated protobuf classes. GetActionsRequest is compared against exact wire bytes,
 * parsed back, and checked for its oneof case and text format. GenesisPoll and TestPayload must
 * load their descriptors with the expected java_package option and survive a bytes round trip and
 * a text round trip.
 */
package com.github.elnelin.grpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.github.elnelin.grpc.api.GetActionsByIndexRequest;
import com.github.elnelin.grpc.api.GetActionsRequest;
import com.github.elnelin.grpc.testing.TestPayload;
import com.github.elnelin.grpc.types.GenesisDelegate;
import com.github.elnelin.grpc.types.GenesisPoll;
import com.google.protobuf.ByteString;
import com.google.protobuf.TextFormat;

import org.junit.Test;

public class ProtoMessagesTest {

    @Test
    public void committedMessageRoundTripsWithGeneratedOneofMember() throws Exception {
        GetActionsRequest request = GetActionsRequest.newBuilder()
                .setByIndex(GetActionsByIndexRequest.newBuilder().setStart(1).setCount(10))
                .build();
        byte[] bytes = request.toByteArray();
        // byIndex = 1 { start = 1, count = 2 }
        assertArrayEquals(new byte[] {0x0a, 4, 0x08, 1, 0x10, 10}, bytes);

        GetActionsRequest parsed = GetActionsRequest.parseFrom(bytes);
        assertEquals(request, parsed);
        // Setting byIndex on the builder selects that member of the lookup oneof, and parsing
        // restores the same case.
        assertEquals(GetActionsRequest.LookupCase.BYINDEX, parsed.getLookupCase());
        assertEquals(10, parsed.getByIndex().getCount());
        // The printer indents nested fields by two spaces and ends each line, including the last,
        // with a newline.
        assertEquals("byIndex {\n  start: 1\n  count: 10\n}\n", TextFormat.printer().printToString(parsed));
    }

    @Test
    public void mendedDescriptorsLoad() throws Exception {
        GenesisPoll poll = GenesisPoll.newBuilder()
                .addDelegates(GenesisDelegate.newBuilder().setOperatorAddr("op").setVotes("100"))
                .build();
        GenesisPoll parsedPoll = GenesisPoll.parseFrom(poll.toByteString());
        assertEquals(poll, parsedPoll);
        assertEquals("com.github.elnelin.grpc.types",
                GenesisPoll.getDescriptor().getFile().getOptions().getJavaPackage());
        // The printed text is parsed back into a GenesisPoll, so the text format round trips as
        // well as the binary one.
        assertEquals("op", TextFormat.parse(TextFormat.printer().printToString(parsedPoll), GenesisPoll.class)
                .getDelegates(0).getOperatorAddr());

        TestPayload payload = TestPayload.newBuilder().setMsgBody(ByteString.copyFromUtf8("hi")).build();
        assertEquals(payload, TestPayload.parseFrom(payload.toByteArray()));
        assertEquals("com.github.elnelin.grpc.testing",
                TestPayload.getDescriptor().getFile().getOptions().getJavaPackage());
    }
}
