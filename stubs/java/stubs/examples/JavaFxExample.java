/*
 * Example application (not part of the agent): a JavaFX stage with a few controls and a web view
 * showing an inline page (its Browser button opens a window with a web view, which its Close
 * button closes), and a Swing frame holding a JFXPanel, for running the agent's JavaFX
 * jobs here. The status label, the panel's field and the page's last paragraph tell what the
 * controls last did. A plain main (not an Application subclass), so it starts from the class path.
 */
package stubs.examples;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class JavaFxExample {
    static final String PAGE = "<html><body>"
        + "<a id='link' href='#' onclick=\"show('link clicked'); return false\">Link</a><br>"
        + "<input id='name' type='text'> <button id='go' onclick=\"show('go ' + byId('name').value)\">Go</button>"
        + " <select id='size'><option>S<option>M<option>L</select>"
        + "<p id='out'>page ready</p>"
        + "<script>function byId(id) { return document.getElementById(id) } function show(s) { byId('out').textContent = s }</script>"
        + "</body></html>";

    public static void main(String[] args) {
        Platform.setImplicitExit(false);
        Platform.startup(() -> {
            Label status = new Label("ready");
            status.setId("status");
            Button ok = new Button("OK");
            ok.setId("ok");
            ok.setOnAction(e -> status.setText("OK pressed"));
            TextField name = new TextField();
            name.setId("name");
            name.textProperty().addListener((o, was, is) -> status.setText("name " + is));
            CheckBox check = new CheckBox("Check");
            check.setId("check");
            check.setOnAction(e -> status.setText("check " + check.isSelected()));
            ComboBox<String> combo = new ComboBox<>();
            combo.setId("combo");
            combo.getItems().addAll("Red", "Green", "Blue");
            combo.setOnAction(e -> status.setText("combo " + combo.getValue()));
            ListView<String> list = new ListView<>();
            list.setId("list");
            list.getItems().addAll("One", "Two", "Three");
            list.setPrefHeight(80);
            list.getSelectionModel().selectedItemProperty().addListener((o, was, is) -> status.setText("list " + is));
            WebView web = new WebView();
            web.setId("web");
            web.setPrefSize(400, 150);
            web.getEngine().loadContent(PAGE);
            Button browser = new Button("Browser");
            browser.setId("browser");
            browser.setOnAction(e -> {
                Stage window = new Stage();
                Button close = new Button("Close");
                close.setId("close");
                close.setOnAction(c -> window.close());
                WebView view = new WebView();
                view.getEngine().loadContent("<p>browser</p>");
                window.setTitle("JavaFX Browser");
                window.setScene(new Scene(new VBox(6, close, view), 300, 200));
                window.setX(500);
                window.setY(400);
                window.show();
            });

            Stage stage = new Stage();
            stage.setTitle("JavaFX Example");
            stage.setScene(new Scene(new VBox(6, ok, name, check, combo, list, web, status, browser)));
            stage.setX(40);
            stage.setY(40);
            stage.show();
        });

        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("JFXPanel Example");
            JFXPanel panel = new JFXPanel();
            frame.add(panel);
            Platform.runLater(() -> {
                TextField said = new TextField("ready");
                said.setId("said");
                Button hello = new Button("Hello");
                hello.setId("hello");
                hello.setOnAction(e -> said.setText("hello pressed"));
                WebView page = new WebView();
                page.setId("page");
                page.getEngine().loadContent("<input id='word'> <button id='hi' onclick=\"this.textContent = word.value\">Hi</button>");
                panel.setScene(new Scene(new VBox(6, hello, said, page)));
            });
            frame.setBounds(500, 40, 300, 250);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
        });
    }
}
