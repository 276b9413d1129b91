/*
 * Gets Android library archives into a Maven build. main unpacks each archive in file-name order,
 * copies its classes into buildDir/classes and rewrites its res folder. Along the way it collects
 * resDirs, the folders handed to aapt after the app's own, and libRTxt, each library package's
 * R.txt. writeLibraryR can only run after aapt has written the app's R.txt, because every id it
 * emits is looked up there. The aar and generated-sources/r folders are wiped at the start, so
 * nothing from an earlier run survives in them.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by pom.xml): Maven leaves AARs off the class path and Debian's aapt v1 (API 29)
 * reads neither aapt2-only syntax nor newer platform attributes. This step
 * 1. unpacks each AAR's classes.jar and libs/*.jar into the class output folder (classes built
 *    against the old support library are rewritten to androidx names),
 * 2. copies each AAR's res/ with the fixes aapt v1 needs,
 * 3. runs aapt over the app's and the libraries' resources: the app's R, R.txt and a resources apk,
 * 4. writes each library package's R from its own R.txt with the app's final ids,
 * 5. writes Robolectric's test_config.properties.
 * Usage: java -cp asm.jar:asm-commons.jar AarPrep.java aarDir buildDir manifest resDir frameworkRes
 */
public class AarPrep {
    /**
     * Prefix pairs for toAndroidx, tried top to bottom, and the first match wins, so the ViewPager
     * entry must stay above the wider android/support/v4/view/ one. Entries without a trailing
     * slash also catch nested classes: android/support/v4/view/ViewPager$OnPageChangeListener
     * becomes androidx/viewpager/widget/ViewPager$OnPageChangeListener, while
     * android/support/v4/view/ViewCompat becomes androidx/core/view/ViewCompat.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws Exception {
        Path aarDir = Paths.get(args[0]), buildDir = Paths.get(args[1]);
        Path manifest = Paths.get(args[2]), appRes = Paths.get(args[3]);
        String frameworkRes = args[4];
        Path classes = buildDir.resolve("classes"), work = buildDir.resolve("aar");
        Path gen = buildDir.resolve("generated-sources/r");
        // work and gen are emptied on every run, but classes is only created, so whatever it
        // already holds stays and library classes are written over older copies.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(gen);

        List<String> resDirs = new ArrayList<>();
        Map<String, Path> libRTxt = new TreeMap<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting by file name fixes the order: when two archives hold the same class file,
            // the later archive's copy is the one left, and the -S folders reach aapt in the same
            // order.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = work.resolve(name);
            unzip(aar, out);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
            if (Files.isDirectory(out.resolve("libs"))) {
                try (Stream<Path> s = Files.list(out.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) unpackClasses(jar, classes);
            Path res = out.resolve("res");
            if (Files.isDirectory(res)) {
                fixResources(res);
                resDirs.add(res.toString());
            }
            String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
            // A library is recorded only if its manifest names a package and its R.txt is
            // non-empty. libRTxt is keyed by package, so when two archives share one, the later
            // archive's R.txt replaces the earlier.
            if (pkg != null && Files.exists(out.resolve("R.txt")) && Files.size(out.resolve("R.txt")) > 0) {
                libRTxt.put(pkg, out.resolve("R.txt"));
            }
        }

        Path rtxt = buildDir.resolve("rtxt");
        Files.createDirectories(rtxt);
        // -m writes R.java into package folders under -J, --auto-add-overlay admits resources that
        // exist only in a later -S folder, and --output-text-symbols writes R.txt into rtxt. The
        // app's res comes first, and aapt gives the first matching folder precedence, so app
        // resources override library ones of the same name.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", gen.toString(),
                "--output-text-symbols", rtxt.toString(), "-F", buildDir.resolve("resources.ap_").toString(),
                "-S", appRes.toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        String appPkg = manifestPackage(manifest);
        Map<String, String> ids = readSymbols(rtxt.resolve("R.txt"));
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            // A library sharing the app's package is skipped, because aapt has already written
            // that package's R.java into gen and a second write would replace it.
            if (!e.getKey().equals(appPkg)) writeLibraryR(e.getKey(), e.getValue(), ids, gen);
        }

        Path testConfig = buildDir.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_merged_assets=" + buildDir.resolve("assets").toAbsolutePath() + "\n"
                + "android_resource_apk=" + buildDir.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPkg + "\n");
        Files.createDirectories(buildDir.resolve("assets"));
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Names are normalized, and any entry that would land outside out, such as ../x,
                // is skipped; folder entries are skipped too, since parents are created per file.
                Path target = out.resolve(e.getName()).normalize();
                if (!target.startsWith(out) || e.isDirectory()) continue;
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unpackClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Jar metadata and the module descriptor are left out, so files such as
                // META-INF/MANIFEST.MF from different jars don't overwrite one another in classes.
                if (e.isDirectory() || n.startsWith("META-INF/") || n.equals("module-info.class")) continue;
                Path target = classes.resolve(n).normalize();
                if (!target.startsWith(classes)) continue;
                Files.createDirectories(target.getParent());
                byte[] bytes = in.readAllBytes();
                // ISO-8859-1 maps each byte to one char, so this finds the bytes of
                // android/support/ anywhere in the class file; only those classes go through the
                // ASM rewrite.
                if (n.endsWith(".class") && new String(bytes, StandardCharsets.ISO_8859_1).contains("android/support/")) {
                    bytes = toAndroidx(bytes);
                }
                Files.write(target, bytes);
            }
        }
    }

    static byte[] toAndroidx(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        // With flags 0, no frames or max stack sizes are recomputed, since renaming types changes
        // neither; the remapper rewrites the names inside the existing frames.
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, new Remapper() {
            @Override
            public String map(String internalName) {
                // The first matching prefix wins and the rest of the name is kept, so
                // android/support/annotation/NonNull becomes androidx/annotation/NonNull. A name
                // matching no entry, including other android/support/ names, is returned
                // unchanged.
                for (String[] m : SUPPORT_TO_ANDROIDX) {
                    if (internalName.startsWith(m[0])) return m[1] + internalName.substring(m[0].length());
                }
                return internalName;
            }
        }), 0);
        return writer.toByteArray();
    }

    /** Rewrites what aapt v1 (API 29) can't read. */
    static void fixResources(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // This first pass over every XML file under res fills macros with each <macro> body by
        // name. For every percentage dimen it also adds an entry from @dimen/name to
        // @fraction/name. The map is complete before any file is rewritten, so a reference in one
        // file resolves to a definition in another.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        Pattern percent = Pattern.compile("<dimen name=\"([^\"]+)\">[0-9.]+%</dimen>");
        for (Path f : files) {
            String t = Files.readString(f);
            Matcher m = macro.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2));
            m = percent.matcher(t);
            while (m.find()) macros.put("@dimen/" + m.group(1), "@fraction/" + m.group(1));
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            Matcher v = Pattern.compile("-v(\\d+)").matcher(dir);
            // Files in folders whose API qualifier is above 29 are deleted outright: values-v31
            // goes, while values-v21 and values-night-v29 stay.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) {
                Files.delete(f);
                continue;
            }
            String t = Files.readString(f), o = t;
            t = t.replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "");
            t = t.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
            t = t.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            t = t.replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1");
            t = t.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"fraction\">$2</item>");
            // Keys starting with @ come from percentage dimens and rewrite only references
            // directly followed by <, e.g. >@dimen/w< becomes >@fraction/w<, matching the <item
            // name="w" type="fraction">50%</item> made just above. The other keys are macros:
            // @macro/m inside an attribute value or as whole element text is replaced by the
            // macro's body.
            for (Map.Entry<String, String> e : macros.entrySet()) t = e.getKey().startsWith("@") ? t.replace(e.getKey() + "<", e.getValue() + "<") : t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            // Outside values folders, every quoted @id/ reference becomes @+id/, so aapt creates
            // ids that are only referred to and never declared.
            if (!dir.startsWith("values")) t = t.replace("\"@id/", "\"@+id/");
            if (t.contains("<aapt:attr")) t = extractInline(f, t);
            if (!t.equals(o)) Files.writeString(f, t);
        }
    }

    /** Moves each inline <aapt:attr name="x"> drawable into a file of its own and points x at it. */
    static String extractInline(Path f, String t) throws IOException {
        Pattern p = Pattern.compile("<aapt:attr name=\"([^\"]+)\">\\s*(<(\\w[\\w.]*)[\\s\\S]*?</\\3>)\\s*</aapt:attr>");
        int n = 0;
        // The matcher is rebuilt after each splice because t has changed. n numbers the extracted
        // files per source file, so icon.xml yields icon__0, icon__1 and so on.
        for (Matcher m = p.matcher(t); m.find(); m = p.matcher(t)) {
            String base = f.getFileName().toString().replace(".xml", "") + "__" + n++;
            String body = m.group(2);
            String ns = " xmlns:android=\"http://schemas.android.com/apk/res/android\"";
            body = body.replaceFirst("<(\\w[\\w.]*)", "<$1" + ns);
            // Animators go under res/animator and everything else under res/drawable, both beside
            // the source file's folder.
            Path dir = f.getParent().getParent().resolve(body.startsWith("<objectAnimator") || body.startsWith("<set") ? "animator" : "drawable");
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(base + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body);
            String ref = "@" + dir.getFileName() + "/" + base;
            String before = t.substring(0, m.start());
            // The new attribute is spliced in before the last > preceding the match, taken as the
            // end of the enclosing start tag. For example, <animated-vector ...> gains
            // android:drawable="@drawable/icon__0" when group 1 was android:drawable.
            int tagEnd = before.lastIndexOf('>');
            t = before.substring(0, tagEnd) + " " + m.group(1) + "=\"" + ref + "\"" + before.substring(tagEnd) + t.substring(m.end());
        }
        return t;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** R.txt lines: "int type name value" or "int[] styleable name { a, b }". Key "type name". */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // The split stops at four parts, so a styleable array keeps "{ a, b }" whole as its
            // value, and shorter lines are skipped; "int string app_name 0x7f0b0001" gives the key
            // "string app_name".
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) ids.put(parts[1] + " " + parts[2], parts[3]);
        }
        return ids;
    }

    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> ids, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) continue;
            String type = parts[1], name = parts[2];
            // Each symbol takes the app's final value. If that is absent and the name contains
            // _android_, the name is tried with that part cut to one underscore, so
            // Foo_android_text falls back to Foo_text. Failing both, the symbol gets 0 or an empty
            // array.
            String value = ids.get(type + " " + name);
            if (value == null && name.contains("_android_")) value = ids.get(type + " " + name.replace("_android_", "_"));
            if (value == null) value = parts[0].equals("int[]") ? "{ }" : "0";
            // Fields are static but not final. For example, "int attr colorPrimary 0x7f010000"
            // becomes public static int colorPrimary = 0x7f030012 when the app's R.txt gives that
            // value.
            String decl = parts[0].equals("int[]") ? "int[] " + name + " = new int[] " + value : "int " + name + " = " + value;
            types.computeIfAbsent(type, k -> new StringBuilder()).append("    public static ").append(decl).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child before its parent, so every folder is empty by the
            // time it is deleted; a missing path is left alone.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
