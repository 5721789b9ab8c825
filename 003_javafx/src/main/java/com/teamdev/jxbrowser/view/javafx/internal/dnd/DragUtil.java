/*
 * Converts between the browser's drag-and-drop messages and JavaFX drag types. Page drag data
 * becomes Dragboard content, and a Dragboard becomes drop metadata or full drop data. Browser
 * operations map to JavaFX transfer modes and back, and a raw bitmap becomes a JavaFX image. All
 * methods are static and keep no state.
 */
package com.teamdev.jxbrowser.view.javafx.internal.dnd;

import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.DropData;
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata;
import com.teamdev.jxbrowser.internal.ToolkitLibrary;
import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritableImage;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import static com.teamdev.jxbrowser.browser.internal.rpc.DragOperation.OPERATION_COPY;
import static com.teamdev.jxbrowser.browser.internal.rpc.DragOperation.OPERATION_LINK;
import static com.teamdev.jxbrowser.browser.internal.rpc.DragOperation.OPERATION_MOVE;
import static com.teamdev.jxbrowser.browser.internal.rpc.DragOperation.OPERATION_NONE;
import static java.util.Optional.ofNullable;
import static javafx.scene.input.DataFormat.HTML;
import static javafx.scene.input.DataFormat.PLAIN_TEXT;
import static javafx.scene.input.DataFormat.URL;
import static javafx.scene.input.TransferMode.COPY;
import static javafx.scene.input.TransferMode.LINK;
import static javafx.scene.input.TransferMode.MOVE;
import static javafx.scene.input.TransferMode.NONE;

/**
 * Groups helper methods to process drag and drop operations.
 */
final class DragUtil {

    private DragUtil() {
    }

    static Map<DataFormat, Object> toDragContent(DropData dropData) {
        Map<DataFormat, Object> content = new HashMap<>();
        if (!dropData.getUrl().isEmpty()) {
            content.put(URL, dropData.getUrl());
            // The URL is also stored as plain text so targets that read only text still receive
            // it. Non-empty text below replaces it: with url "a" and text "b", PLAIN_TEXT ends up
            // "b".
            content.put(PLAIN_TEXT, dropData.getUrl());
        }
        if (!dropData.getText().isEmpty()) {
            content.put(PLAIN_TEXT, dropData.getText());
        }
        if (!dropData.getHtml().isEmpty()) {
            content.put(HTML, dropData.getHtml());
        }
        return content;
    }

    /**
     * Only records which kinds of data are present, without reading any of it.
     */
    static DropMetadata toDropMetadata(Dragboard dragboard) {
        DropMetadata.Builder builder = DropMetadata.newBuilder();
        builder.setContainsUrl(dragboard.hasUrl());
        builder.setContainsText(dragboard.hasString());
        builder.setContainsHtml(dragboard.hasHtml());
        builder.setContainsFiles(dragboard.hasFiles());
        return builder.build();
    }

    static DropData toDropData(ToolkitLibrary toolkitLibrary, Dragboard dragboard) {
        DropData.Builder builder = DropData.newBuilder();
        if (dragboard.hasUrl()) {
            builder.setUrl(dragboard.getUrl());
            // The URL is copied into text as well; a string on the dragboard overwrites it below.
            builder.setText(dragboard.getUrl());
        } else if (Environment.isMac()) {
            // On macOS, when the dragboard has no URL, the toolkit library reads one from the
            // pasteboard; a null result leaves the URL unset.
            ofNullable(toolkitLibrary.readUrlFromPasteboard()).ifPresent(builder::setUrl);
        }
        if (dragboard.hasString()) {
            String text = dragboard.getString();
            builder.setText(text);
        }
        if (dragboard.hasHtml()) {
            builder.setHtml(dragboard.getHtml());
        }
        if (dragboard.hasFiles()) {
            List<File> files = dragboard.getFiles();
            for (File file : files) {
                // Each dropped file is sent as its absolute path, in dragboard order.
                builder.addFile(com.teamdev.jxbrowser.net.internal.rpc.File.newBuilder()
                                                                           .setFilePath(file.getAbsolutePath())
                                                                           .build());
            }
        }
        return builder.build();
    }

    /**
     * Each known operation maps to a single mode, and any other value falls back to COPY.
     */
    static TransferMode[] toTransferMode(DragOperation operation) {
        if (operation == OPERATION_NONE) {
            // TransferMode.NONE is an empty array, so accepting it accepts no transfer mode.
            return NONE;
        }
        if (operation == OPERATION_COPY) {
            return new TransferMode[]{COPY};
        }
        if (operation == OPERATION_MOVE) {
            return new TransferMode[]{MOVE};
        }
        if (operation == OPERATION_LINK) {
            return new TransferMode[]{LINK};
        }
        return new TransferMode[]{COPY};
    }

    /**
     * Combines the given transfer modes into the drag operation bit mask: copy 1, link 2, move 0x10.
     */
    static int toDragOperationMask(TransferMode... transferModes) {
        // With TransferMode.ANY, as the helper passes it (COPY, MOVE, LINK), the result is 1 |
        // 0x10 | 2 = 0x13.
        int result = 0;
        for (TransferMode transferMode : transferModes) {
            if (transferMode == COPY) {
                result |= 1;
            }
            if (transferMode == MOVE) {
                result |= 0x10;
            }
            if (transferMode == LINK) {
                result |= 2;
            }
        }
        return result;
    }

    static DragOperation toDragOperation(TransferMode transferMode) {
        // A null mode, such as when no transfer mode was accepted, falls through every check and
        // yields OPERATION_NONE.
        if (transferMode == COPY) {
            return OPERATION_COPY;
        }
        if (transferMode == MOVE) {
            return OPERATION_MOVE;
        }
        if (transferMode == LINK) {
            return OPERATION_LINK;
        }
        return OPERATION_NONE;
    }

    static Image toImage(Bitmap bitmap) {
        int width = bitmap.getSize().getWidth();
        int height = bitmap.getSize().getHeight();
        WritableImage image = new WritableImage(width, height);
        // On macOS the pixels are read as plain BGRA; elsewhere they are read as premultiplied
        // BGRA.
        PixelFormat<ByteBuffer> pixelFormat = Environment.isMac() ?
                PixelFormat.getByteBgraInstance() :
                PixelFormat.getByteBgraPreInstance();
        // The buffer is read as tightly packed rows of 4 bytes per pixel, so a 100-pixel-wide
        // bitmap has a 400-byte stride.
        image.getPixelWriter()
             .setPixels(0, 0, width, height, pixelFormat, bitmap.getPixels()
                                                                .toByteArray(), 0, width * 4);
        return image;
    }

}
