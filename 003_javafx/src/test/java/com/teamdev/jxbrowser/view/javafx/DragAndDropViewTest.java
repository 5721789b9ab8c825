/*
 * Checks that the view's drag and drop follows its enable switch in both directions. Real mouse
 * drags come from the AWT Robot and move between the view's canvas and a second stage that holds a
 * source label and a target label. The view's calls to the page are read from the RenderWidget's
 * recorded calls; each call is a list whose first element is its name. A drag out of the page
 * starts when the test fires DragStarted on the widget. The dropped map collects what the target
 * received. The source's user data records how its own drag ended, and the test waits on these
 * before checking the widget.
 */
package com.teamdev.jxbrowser.view.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.internal.RenderWidget;
import com.teamdev.jxbrowser.browser.internal.rpc.DragCursorUpdated;
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation;
import com.teamdev.jxbrowser.browser.internal.rpc.DragStarted;
import com.teamdev.jxbrowser.browser.internal.rpc.DropData;
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.ui.Size;
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Label;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/**
 * Drag and drop switched on and off, a drag out of the page and one into it, made with
 * the X server's mouse.
 */
class DragAndDropViewTest extends CallbackViewTestBase {

    @Test
    void dragsLeaveAndEnterThePageOnlyWhileEnabled() throws Exception {
        // This widget records the view's drag calls and takes the events the test fires.
        RenderWidget widget = browser.renderWidgets().activeRenderWidget().orElseThrow();
        // Waits until a Canvas appears inside the view; drags to and from the page aim at its
        // centre.
        Node canvas = await(() -> view.lookupAll("*").stream()
                                      .filter(node -> node instanceof Canvas).findFirst()
                                      .orElse(null));
        Map<DataFormat, Object> dropped = new ConcurrentHashMap<>();
        Label source = new Label("Source");
        Label target = new Label("Target");
        onFx(() -> openSourceAndTarget(source, target, dropped));

        // Disabled: a drag into the page reaches nothing.
        assertFalse(view.dragAndDrop().isEnabled());
        drag(source, canvas);
        // Waits until the drag has finished, either by a drop on the target or by the source's
        // drag ending, before the widget is checked.
        await(() -> !dropped.isEmpty() || source.getUserData() != null);
        assertTrue(calls(widget).isEmpty());

        onFx(() -> view.dragAndDrop().enable());
        assertTrue(view.dragAndDrop().isEnabled());
        assertTrue(browser.dragAndDrop().isEnabled());

        // An 8 by 4 bitmap at 4 bytes per pixel takes 128 bytes. The same bitmap fills both image
        // arguments.
        byte[] pixels = new byte[8 * 4 * 4];
        Bitmap image = new Bitmap(pixels, Size.of(8, 4));
        widget.fire(new DragStarted(DropData.newBuilder().setUrl("https://a.test/")
                                            .setText("Link").setHtml("<a>Link</a>").build(),
                                    image, image, Point.of(2, 2)));
        // The drag goes from the canvas to the target label, so the view must carry the page's
        // data out of the page.
        drag(canvas, target);
        await(() -> !dropped.isEmpty());
        DataFormat dragImage = DataFormat.lookupMimeType("application/x-java-drag-image");
        // The page's 8 x 4 image travels as its pixels after a header of 8 bytes.
        assertEquals(8 + 8 * 4 * 4, ((java.nio.ByteBuffer) dropped.remove(dragImage)).limit());
        // The other drag-image formats are removed, so only the URL, the text and the HTML remain
        // for the exact comparison.
        dropped.keySet().removeIf(type -> type.toString().contains("drag-image"));
        assertEquals(Map.of(DataFormat.URL, "https://a.test/", DataFormat.PLAIN_TEXT, "Link",
                            DataFormat.HTML, "<a>Link</a>"), dropped);
        await(() -> calls(widget).stream().anyMatch(call -> call.get(0).equals("dragEnd")));
        // The target accepts only COPY, so the end reported to the page is a copy.
        assertEquals(DragOperation.OPERATION_COPY, last(widget, "dragEnd").get(3));

        // Cleared so that the lists below hold only the calls from the drag into the page.
        widget.calls().clear();
        // The page now answers with move. The source offered COPY_OR_MOVE, so its drag ends as
        // MOVE, which the next wait expects.
        widget.fire(new DragCursorUpdated(DragOperation.OPERATION_MOVE));
        drag(source, canvas);
        await(() -> source.getUserData() == TransferMode.MOVE);
        assertEquals(new DropMetadata(false, true, true, false), last(widget, "dragEnter").get(1));
        assertEquals(19, last(widget, "dragOver").get(3));
        DropData data = (DropData) last(widget, "drop").get(1);
        assertEquals(List.of("", "Text", "<i>Text</i>"),
                     List.of(data.getUrl(), data.getText(), data.getHtml()));
        // The drop lands where the last drag over was, inside the page.
        assertEquals(last(widget, "dragOver").subList(1, 3), last(widget, "drop").subList(2, 4));
        Point local = (Point) last(widget, "drop").get(2);
        // The drop point lies strictly inside the 400 by 300 view.
        assertTrue(local.x() > 0 && local.x() < 400 && local.y() > 0 && local.y() < 300);

        onFx(() -> view.dragAndDrop().disable());
        // Disabling through the view switches the browser's drag and drop off as well.
        assertFalse(browser.dragAndDrop().isEnabled());
        widget.calls().clear();
        // Reset so the wait below sees this drag end, not the earlier MOVE.
        onFx(() -> source.setUserData(null));
        drag(source, canvas);
        await(() -> source.getUserData() != null);
        // The drag has ended, and no drag call reached the page.
        assertTrue(calls(widget).isEmpty());
    }

    /**
     * A window beside the view: the source offers text and HTML for copy or move and keeps the
     * mode the drop took; the target takes a copy of everything.
     */
    private static void openSourceAndTarget(Label source, Label target,
                                            Map<DataFormat, Object> dropped) {
        source.setOnDragDetected(event -> {
            ClipboardContent content = new ClipboardContent();
            content.putString("Text");
            content.putHtml("<i>Text</i>");
            // The source offers both text and HTML, for either copy or move.
            source.startDragAndDrop(TransferMode.COPY_OR_MOVE).setContent(content);
        });
        // The transfer mode is null when no target accepted the drop, so "none" is stored instead.
        // Any non-null user data therefore tells the test that the drag ended.
        source.setOnDragDone(event -> source.setUserData(
                event.getTransferMode() == null ? "none" : event.getTransferMode()));
        // The target accepts copy only, so a drop on it always ends as a copy.
        target.setOnDragOver(event -> event.acceptTransferModes(TransferMode.COPY));
        target.setOnDragDropped(event -> {
            // Every content type on the dragboard is stored, including the drag-image formats the
            // test removes later.
            event.getDragboard().getContentTypes().forEach(
                    type -> dropped.put(type, event.getDragboard().getContent(type)));
            event.setDropCompleted(true);
        });
        // The minimum size of 100 by 100 gives the Robot room to press inside the label and to
        // start a drag.
        source.setMinSize(100, 100);
        target.setMinSize(100, 100);
        Stage window = new Stage();
        window.setScene(new Scene(new VBox(source, target)));
        // The stage is placed at the screen's top-left corner.
        window.setX(0);
        window.setY(0);
        window.show();
    }

    /**
     * Presses at the centre of from, moves to the centre of to in ten equal steps, then releases.
     * For example, from (100, 50) to (300, 250), step 5 lands on (200, 150); positions are
     * truncated to int. The auto-delay of 30 ms between Robot events lets JavaFX see drag
     * detection and several drag overs.
     */
    private static void drag(Node from, Node to) throws Exception {
        Point2D start = onFx(() -> center(from));
        Point2D end = onFx(() -> center(to));
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        robot.mouseMove((int) start.getX(), (int) start.getY());
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int step = 1; step <= 10; step++) {
            robot.mouseMove((int) (start.getX() + (end.getX() - start.getX()) * step / 10),
                            (int) (start.getY() + (end.getY() - start.getY()) * step / 10));
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    private static Point2D center(Node node) {
        // The result is in screen coordinates, as the Robot needs; drag calls this through onFx,
        // on the JavaFX thread.
        return node.localToScreen(node.getLayoutBounds().getCenterX(),
                                  node.getLayoutBounds().getCenterY());
    }

    private static List<List<Object>> calls(RenderWidget widget) {
        // Keeps only calls whose name starts with drag or equals drop; all other recorded calls
        // are ignored.
        return widget.calls().stream().filter(call -> call.get(0).toString().startsWith("drag")
                                                      || call.get(0).equals("drop")).toList();
    }

    private static List<Object> last(RenderWidget widget, String name) {
        // The reduce keeps the later of each pair, so the last call with that name wins. If there
        // is no such call, orElseThrow fails the test.
        return calls(widget).stream().filter(call -> call.get(0).equals(name))
                            .reduce((first, second) -> second).orElseThrow();
    }
}
