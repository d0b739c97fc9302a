/*
 * Generates Java view-binding classes from layout XML, run with LAYOUT_DIR OUT_DIR R_PACKAGE. It
 * parses each file in LAYOUT_DIR, and for each element with android:id it writes a public final
 * field and a findViewById line in the private constructor. Each class goes to OUT_DIR/<package
 * path>/databinding with getRoot, inflate, which inflates the layout with no parent, and bind,
 * which casts the given view to the root element's type.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes the view binding class of each layout, as Android's build does: one public final field per
 * android:id, a nested binding per include, and inflate, bind and getRoot.
 * Usage: java tools/Bindings.java LAYOUT_DIR OUT_DIR R_PACKAGE
 */
public class Bindings {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public static void main(String[] args) throws Exception {
        String pkg = args[2];
        Path out = Path.of(args[1], pkg.replace('.', '/'), "databinding");
        Files.createDirectories(out);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed so that getAttributeNS matches the android: prefix against the ANDROID URI;
        // without it the ids would not be found.
        factory.setNamespaceAware(true);
        for (File file : new File(args[0]).listFiles()) {
            String layout = file.getName().replace(".xml", "");
            // A layout named activity_main.xml becomes ActivityMainBinding.
            String name = camel(layout, true) + "Binding";
            Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
            // getElementsByTagName("*") returns only descendants, in document order, so the root
            // is added first to give an id on the root its own field.
            List<Element> elements = new ArrayList<>(List.of(root));
            NodeList nodes = root.getElementsByTagName("*");
            for (int i = 0; i < nodes.getLength(); i++) {
                elements.add((Element) nodes.item(i));
            }
            String rootType = viewType(root.getTagName());
            StringBuilder fields = new StringBuilder();
            StringBuilder binds = new StringBuilder();
            for (Element e : elements) {
                // "@+id/back_btn" and "@id/back_btn" both give back_btn; an element with no id
                // reads as empty and is skipped.
                String id = e.getAttributeNS(ANDROID, "id").replaceFirst("^@\\+?id/", "");
                if (id.isEmpty()) {
                    continue;
                }
                String field = camel(id, false);
                String find = "rootView.findViewById(" + pkg + ".R.id." + id + ")";
                String type = viewType(e.getTagName());
                // An include is bound through the included layout's binding:
                // layout="@layout/toolbar_main" gives a ToolbarMainBinding field set from
                // ToolbarMainBinding.bind(rootView.findViewById(...)).
                if (e.getTagName().equals("include")) {
                    type = camel(e.getAttribute("layout").replace("@layout/", ""), true) + "Binding";
                    find = type + ".bind(" + find + ")";
                }
                fields.append("    public final ").append(type).append(' ').append(field).append(";\n");
                binds.append("        this.").append(field).append(" = ").append(find).append(";\n");
            }
            Files.writeString(out.resolve(name + ".java"), "package " + pkg + ".databinding;\n\n"
                    + "public final class " + name + " {\n"
                    + "    private final " + rootType + " rootView;\n" + fields
                    + "\n    private " + name + "(" + rootType + " rootView) {\n"
                    + "        this.rootView = rootView;\n" + binds + "    }\n\n"
                    + "    public " + rootType + " getRoot() {\n        return rootView;\n    }\n\n"
                    + "    public static " + name + " inflate(android.view.LayoutInflater inflater) {\n"
                    + "        return bind(inflater.inflate(" + pkg + ".R.layout." + layout + ", null, false));\n    }\n\n"
                    + "    public static " + name + " bind(android.view.View view) {\n"
                    + "        return new " + name + "((" + rootType + ") view);\n    }\n}\n");
        }
    }

    /**
     * Qualified tags such as androidx.recyclerview.widget.RecyclerView pass through unchanged.
     * View and include map to android.view.View, WebView maps to android.webkit.WebView, and any
     * other bare tag, such as TextView, maps to android.widget.TextView.
     */
    private static String viewType(String tag) {
        if (tag.contains(".")) {
            return tag;
        }
        if (tag.equals("View") || tag.equals("include")) {
            return "android.view.View";
        }
        return (tag.equals("WebView") ? "android.webkit." : "android.widget.") + tag;
    }

    /**
     * Splits on underscores and capitalizes each part, keeping the first part as it is when
     * upperFirst is false: recycler_view gives recyclerView, or RecyclerView with upperFirst.
     */
    private static String camel(String snake, boolean upperFirst) {
        StringBuilder sb = new StringBuilder();
        for (String part : snake.split("_")) {
            sb.append(sb.length() == 0 && !upperFirst ? part : part.substring(0, 1).toUpperCase() + part.substring(1));
        }
        return sb.toString();
    }
}
