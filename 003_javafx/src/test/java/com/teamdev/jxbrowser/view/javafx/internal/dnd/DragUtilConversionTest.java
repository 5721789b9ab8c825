/*
 * Checks the static conversions of DragUtil in isolation: page drop data to a JavaFX drag-content
 * map, engine drag operations to transfer modes and back, transfer modes to an operation bit mask,
 * and a drag bitmap to a JavaFX Image. Each case feeds fixed input and compares the whole result,
 * so any extra or missing format or mode fails.
 */
package com.teamdev.jxbrowser.view.javafx.internal.dnd;

import static com.teamdev.jxbrowser.browser.internal.rpc.DragOperation.OPERATION_COPY;
import static com.teamdev.jxbrowser.browser.internal.rpc.DragOperation.OPERATION_LINK;
import static com.teamdev.jxbrowser.browser.internal.rpc.DragOperation.OPERATION_MOVE;
import static com.teamdev.jxbrowser.browser.internal.rpc.DragOperation.OPERATION_NONE;
import static javafx.scene.input.DataFormat.HTML;
import static javafx.scene.input.DataFormat.PLAIN_TEXT;
import static javafx.scene.input.DataFormat.URL;
import static javafx.scene.input.TransferMode.COPY;
import static javafx.scene.input.TransferMode.LINK;
import static javafx.scene.input.TransferMode.MOVE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teamdev.jxbrowser.browser.internal.rpc.DropData;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;

import java.util.Map;

import javafx.scene.image.Image;
import javafx.scene.input.TransferMode;

import org.junit.jupiter.api.Test;

/**
 * The conversions between the page's drag data and operations and JavaFX's.
 */
class DragUtilConversionTest {

    @Test
    void dropDataBecomesDragContentWithTheUrlAsTextUnlessThereIsText() {
        assertEquals(Map.of(URL, "https://a.test/", PLAIN_TEXT, "Link", HTML, "<a>Link</a>"),
                     DragUtil.toDragContent(DropData.newBuilder().setUrl("https://a.test/")
                             .setText("Link").setHtml("<a>Link</a>").build()));
        // With a URL and no text, the URL is copied into PLAIN_TEXT as well; with text, the text
        // wins, as the case above shows.
        assertEquals(Map.of(URL, "https://a.test/", PLAIN_TEXT, "https://a.test/"),
                     DragUtil.toDragContent(DropData.newBuilder().setUrl("https://a.test/")
                                                    .build()));
        // Empty drop data gives an empty map, not entries with empty strings.
        assertEquals(Map.of(), DragUtil.toDragContent(DropData.newBuilder().build()));
    }

    @Test
    void operationsAndTransferModesMapBothWays() {
        assertArrayEquals(TransferMode.NONE, DragUtil.toTransferMode(OPERATION_NONE));
        assertArrayEquals(new TransferMode[]{COPY}, DragUtil.toTransferMode(OPERATION_COPY));
        assertArrayEquals(new TransferMode[]{MOVE}, DragUtil.toTransferMode(OPERATION_MOVE));
        assertArrayEquals(new TransferMode[]{LINK}, DragUtil.toTransferMode(OPERATION_LINK));
        // Before the page has said anything the operation is unset: COPY is accepted.
        assertArrayEquals(new TransferMode[]{COPY}, DragUtil.toTransferMode(null));

        assertEquals(OPERATION_COPY, DragUtil.toDragOperation(COPY));
        assertEquals(OPERATION_MOVE, DragUtil.toDragOperation(MOVE));
        assertEquals(OPERATION_LINK, DragUtil.toDragOperation(LINK));
        // null maps to OPERATION_NONE here, unlike toTransferMode, where null gives COPY.
        assertEquals(OPERATION_NONE, DragUtil.toDragOperation(null));

        // The mask is a bit set, with COPY 1, LINK 2 and MOVE 16, so ANY gives 1 + 2 + 16 = 19.
        assertEquals(1, DragUtil.toDragOperationMask(COPY));
        assertEquals(2, DragUtil.toDragOperationMask(LINK));
        assertEquals(16, DragUtil.toDragOperationMask(MOVE));
        assertEquals(19, DragUtil.toDragOperationMask(TransferMode.ANY));
        // A repeated mode is ORed in, not added, and no modes at all give 0.
        assertEquals(DragUtil.toDragOperationMask(COPY), DragUtil.toDragOperationMask(COPY, COPY));
        assertEquals(0, DragUtil.toDragOperationMask());
    }

    @Test
    void dragImageIsReadAsPremultipliedBgra() {
        // Two pixels of four bytes each in one row; the second pixel stays all zero.
        byte[] pixels = new byte[2 * 4];
        // The byte order is blue, green, red, alpha: B 0xC8, G 0x64, R 0x1E and A 0xFF read back
        // as ARGB 0xFF1E64C8. With full alpha, premultiplied and straight colour agree.
        pixels[0] = (byte) 0xC8;
        pixels[1] = 0x64;
        pixels[2] = 0x1E;
        pixels[3] = (byte) 0xFF;
        Image image = DragUtil.toImage(new Bitmap(pixels, Size.of(2, 1)));
        assertEquals(2, image.getWidth());
        assertEquals(0xFF1E64C8, image.getPixelReader().getArgb(0, 0));
        // The zero pixel, fully transparent, reads back as ARGB 0.
        assertEquals(0, image.getPixelReader().getArgb(1, 0));
    }
}
