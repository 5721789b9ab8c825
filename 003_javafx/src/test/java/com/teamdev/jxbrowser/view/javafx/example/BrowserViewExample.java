package com.teamdev.jxbrowser.view.javafx.example;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.engine.internal.EngineImpl;
import com.teamdev.jxbrowser.view.javafx.BrowserView;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * A window showing a BrowserView over the browser engine's stand-in: off-screen by default,
 * hardware-accelerated with {@code --hardware-accelerated}. A click paints a square where it lands.
 * On close it prints, one a line, what the view asked of the engine's widget.
 */
public final class BrowserViewExample {

    public static void main(String[] args) {
        RenderingMode mode = Arrays.asList(args).contains("--hardware-accelerated")
                             ? RenderingMode.HARDWARE_ACCELERATED : RenderingMode.OFF_SCREEN;
        EngineImpl engine = new EngineImpl(
                new EngineOptions(mode, Paths.get(System.getProperty("java.io.tmpdir"))));
        BrowserImpl browser = new BrowserImpl(engine);
        Platform.startup(() -> {
            Stage stage = new Stage();
            stage.setTitle("BrowserView example, " + mode);
            stage.setScene(new Scene(BrowserView.newInstance(browser), 640, 400));
            stage.setOnHidden(event -> {
                List<List<Object>> calls = browser.windowedWidget().isPresent()
                        ? browser.windowedWidget().get().calls()
                        : browser.renderWidgets().activeRenderWidget().orElseThrow().calls();
                calls.forEach(System.out::println);
                browser.close();
            });
            stage.show();
        });
    }
}
