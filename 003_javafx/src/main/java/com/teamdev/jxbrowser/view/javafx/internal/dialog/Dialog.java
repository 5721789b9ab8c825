/*
 * Builds a fixed-width modal utility window with a wrapped message and one button per supplied
 * action, then reports which action was pressed. The whole UI is built in the constructor. show
 * blocks until the stage closes and returns the pressed button's action. getContent exposes the
 * message column so that code in this package can add controls before show.
 */
package com.teamdev.jxbrowser.view.javafx.internal.dialog;

import com.teamdev.jxbrowser.internal.util.Preconditions;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextAlignment;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

public class Dialog {

    private final String title;
    private final String message;
    private final Window owner;
    private final DialogAction[] actions;
    private Stage stage;
    private DialogAction result;
    private Pane contentPanel;

    public Dialog(Window window, String title, String message, DialogAction... actions) {
        // Only the array itself is checked; an empty array yields a dialog with no buttons.
        Preconditions.checkNotNull(actions);
        this.owner = window;
        this.title = title;
        this.message = message;
        this.actions = actions;
        constructUI();
    }

    private void constructUI() {
        stage = new Stage(StageStyle.UTILITY);
        stage.initOwner(owner);
        stage.setWidth(400);
        stage.setResizable(false);
        // With an owner, only that window is blocked; without one, every application window is
        // blocked.
        stage.initModality(owner != null ? Modality.WINDOW_MODAL : Modality.APPLICATION_MODAL);
        stage.setTitle(title);

        contentPanel = createContentPanel();

        VBox root = new VBox();
        root.setStyle("-fx-background-color: #F0F0F0;");
        root.setPadding(new Insets(8));
        root.getChildren().addAll(
            contentPanel,
            createButtonPanel()
        );

        Scene scene = new Scene(root);
        stage.setScene(scene);
    }

    Pane getContent() {
        return contentPanel;
    }

    private VBox createContentPanel() {
        VBox contentBox = new VBox(10);

        Label messageLabel = new Label();
        messageLabel.setWrapText(true);
        messageLabel.setTextAlignment(TextAlignment.LEFT);
        messageLabel.setText(message);
        // 370 fits the 400-pixel stage: 400 minus 8 pixels of root padding on each side leaves
        // 384.
        messageLabel.setPrefWidth(370);

        contentBox.setAlignment(Pos.CENTER_LEFT);
        contentBox.getChildren().add(messageLabel);
        return contentBox;
    }

    private HBox createButtonPanel() {
        HBox buttonBox = new HBox(10);
        buttonBox.setPadding(new Insets(10, 0, 0, 0));
        buttonBox.setAlignment(Pos.BOTTOM_RIGHT);

        for (DialogAction option : actions) {
            Button button = new Button(option.getText());
            button.setMinWidth(75);
            // Each button stores its own action and then closes the stage, which lets showAndWait
            // in show return.
            button.setOnAction(event -> {
                result = option;
                stage.close();
            });
            buttonBox.getChildren().add(button);
        }
        return buttonBox;
    }

    /**
     * result is never cleared, so closing the window without a button returns null the first time,
     * or the action chosen on an earlier show.
     */
    public final DialogAction show() {
        stage.showAndWait();
        return result;
    }
}
