/*
 * Prepares Android resources and library code so that JVM unit tests can run against them. It
 * reads the Maven dependency lists and unpacks each AAR's jars into the class output folders. It
 * copies and rewrites AAR and app resources and assets, and merges library manifests into the
 * app's. It then runs aapt once to produce R sources and a binary resource package, cuts each
 * library R down to its R.txt symbols, and writes a properties file that points tests at these
 * outputs. Framework names from an aapt dump drive every XML rewrite, and macros gathered while
 * rewriting values files are expanded only after all copying ends.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (phase generate-sources) as a single-file Java program:
 *   java src/build/AndroidPrep.java <basedir> <aapt> <framework-res.apk>
 *
 * Inputs (written by maven-dependency-plugin:build-classpath in phase initialize):
 *   target/android/deps-all.txt   every dependency, Maven class-path order (gives the AAR order)
 *   target/android/deps-main.txt  dependencies of scopes compile+runtime (tells main AARs from test-only ones)
 *
 * For each AAR:
 *   classes.jar (+ libs/*.jar) -> unpacked into target/classes (main AARs) or target/test-classes (test-only
 *                                 AARs such as androidx.test:monitor), so they are on every class path
 *   res/                       -> copied to target/android/aar/NAME/res, rewritten where aapt2-era XML is
 *                                 beyond Debian's aapt v1 + API 29 framework (see sanitizeValues/sanitizeXml);
 *                                 src/main/res gets the same rewrites into target/android/app-res
 *   assets/                    -> merged into target/android/assets
 *   AndroidManifest.xml        -> its package goes to --extra-packages (each library gets an R class);
 *                                 its application components are merged into target/android/AndroidManifest.xml
 *   R.txt                      -> the library's R class is cut down to these symbols
 * Then runs aapt once, producing
 *   target/generated-sources/r/.../R.java   (app R with all ids; one small R per library package)
 *   target/android/resources.ap_            (binary resource package that Robolectric loads)
 * and writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
 * Skips all of it when the inputs' fingerprint is unchanged.
 */
public class AndroidPrep {
    public static void main(String[] args) throws Exception {
        // Only the base directory argument is required; without it args[0] throws. The aapt
        // executable and framework package fall back to defaults when their arguments are absent.
        Path base = Paths.get(args[0]).toAbsolutePath();
        String aapt = args.length > 1 ? args[1] : "aapt";
        Path frameworkApk = Paths.get(args.length > 2 ? args[2] : "/usr/share/android-framework-res/framework-res.apk");
        long t0 = System.currentTimeMillis();

        Path target = base.resolve("target");
        Path work = target.resolve("android");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = work.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        Path testConfig = testClasses.resolve("com/android/tools/test_config.properties");

        // deps-all.txt keeps Maven's class-path order, which becomes the order AARs are processed
        // in and the order of their -S folders. deps-main.txt is only tested for membership, so
        // its order does not matter.
        List<Path> all = readPathList(work.resolve("deps-all.txt"));
        Set<Path> main = new HashSet<>(readPathList(work.resolve("deps-main.txt")));
        List<Path> aars = all.stream().filter(p -> p.toString().endsWith(".aar")).collect(Collectors.toList());

        // ---- up-to-date check -------------------------------------------------------------
        StringBuilder fp = new StringBuilder("v10\n").append(aapt).append('\n').append(frameworkApk).append('\n');
        // Each AAR enters the fingerprint by scope, path and byte size only, so moving an AAR
        // between main and test scope triggers a rebuild.
        for (Path a : aars) fp.append(main.contains(a) ? "main " : "test ").append(a).append(' ').append(Files.size(a)).append('\n');
        fingerprintTree(fp, manifest);
        fingerprintTree(fp, appRes);
        fingerprintTree(fp, appAssets);
        // The script's own source is fingerprinted, so editing any rewrite rule here invalidates
        // earlier outputs. Changing the leading version string of the fingerprint has the same
        // effect.
        fingerprintTree(fp, base.resolve("src/build/AndroidPrep.java"));
        Path stamp = work.resolve("fingerprint.txt");
        // A matching stamp is not enough: the package, test config, R folder and classes folder
        // must also exist, so deleting any of them forces a full rerun.
        if (Files.exists(stamp) && Files.exists(apk) && Files.exists(testConfig) && Files.isDirectory(rDir)
                && Files.readString(stamp).equals(fp.toString())
                && Files.isDirectory(classes)) {
            System.out.println("[AndroidPrep] up to date (" + aars.size() + " AARs)");
            return;
        }

        // Generated trees are cleared so resources dropped by a dependency do not linger. The
        // classes folders are kept, and unpacking overwrites files in place.
        deleteTree(work.resolve("aar"));
        deleteTree(work.resolve("app-res"));
        deleteTree(work.resolve("assets"));
        deleteTree(rDir);
        Files.createDirectories(work);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // The returned set holds "type/name" entries and also bare attribute names, for example
        // both "attr/lStar" and "lStar", so one set serves attribute checks and color reference
        // checks.
        Set<String> frameworkAttrs = frameworkAttrs(aapt, frameworkApk);
        List<Path> libraryManifests = new ArrayList<>();
        Map<String, Set<String>> librarySymbols = new HashMap<>(); // package -> "type/name" from each AAR's R.txt
        Map<String, String> macros = new HashMap<>(); // aapt2's <macro name="m">value</macro>, expanded below
        List<Path> resDirs = new ArrayList<>();
        // Insertion order is kept and duplicate packages collapse, which fixes the order of
        // --extra-packages.
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        Path mergedAssets = work.resolve("assets");
        int nClasses = 0;

        for (Path aar : aars) {
            boolean isMain = main.contains(aar);
            // The output folder is named after the file name alone, so AARs with the same file
            // name share one folder.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = work.resolve("aar").resolve(name);
            // Jars of test-only AARs go to test-classes so they are visible to tests only.
            Path classDest = isMain ? classes : testClasses;
            boolean hasRes = false;
            String rTxt = null, pkg = null;
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Jars are unpacked for main and test-only AARs alike. Resources and assets
                    // are taken only from main AARs.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zf.getInputStream(e)) { nClasses += unpackJar(in, classDest); }
                    } else if (n.equals("R.txt")) {
                        // R.txt is read for every AAR but used only when pkg is set, which happens
                        // only for main AARs.
                        rTxt = new String(zf.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zf.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher pm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(m);
                        // A test-only AAR never sets pkg, so it gets no entry in librarySymbols
                        // and no extra R package. Its manifest is still written to disk but not
                        // merged.
                        if (pm.find() && isMain) { packages.add(pm.group(1)); pkg = pm.group(1); }
                        Files.createDirectories(out);
                        Files.writeString(out.resolve("AndroidManifest.xml"), m);
                        if (isMain) libraryManifests.add(out.resolve("AndroidManifest.xml"));
                    } else if (isMain && n.startsWith("res/")) {
                        String rel = n.substring(4);
                        // dir is the first folder under res/. For example,
                        // "res/values-v21/values.xml" gives rel "values-v21/values.xml" and dir
                        // "values-v21", which selects sanitizeValues, while "res/layout/a.xml"
                        // goes to sanitizeXml. A file directly under res/ gets "".
                        String dir = rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : "";
                        byte[] data = zf.getInputStream(e).readAllBytes();
                        // Only XML is rewritten; other resources such as images are copied byte
                        // for byte.
                        if (n.endsWith(".xml")) {
                            String xml = new String(data, StandardCharsets.UTF_8);
                            // macros is shared by all AARs and the app, so a macro may be used in
                            // a different file from the one that defines it. A later definition of
                            // the same name replaces an earlier one.
                            xml = dir.startsWith("values") ? sanitizeValues(xml, frameworkAttrs, macros)
                                                           : sanitizeXml(xml, frameworkAttrs);
                            data = xml.getBytes(StandardCharsets.UTF_8);
                        }
                        Path dest = out.resolve("res").resolve(rel);
                        Files.createDirectories(dest.getParent());
                        Files.write(dest, data);
                        // A folder is passed to aapt only if at least one file was written under
                        // res/ for this AAR.
                        hasRes = true;
                    } else if (isMain && n.startsWith("assets/")) {
                        Path dest = mergedAssets.resolve(n.substring(7));
                        if (!Files.exists(dest)) { // first (nearest) dependency wins
                            Files.createDirectories(dest.getParent());
                            Files.copy(zf.getInputStream(e), dest);
                        }
                    }
                }
            }
            if (hasRes) resDirs.add(out.resolve("res"));
            if (pkg != null) {
                // An empty set is created even when the AAR has no R.txt. An empty set later makes
                // the package's generated R.java be deleted.
                Set<String> syms = librarySymbols.computeIfAbsent(pkg, k -> new HashSet<>());
                if (rTxt != null) {
                    // \R matches any line break, so R.txt files with CRLF endings split the same
                    // way.
                    for (String line : rTxt.split("\\R")) {
                        // Lines with fewer than three fields are skipped. A line such as "int[]
                        // styleable Foo { 0x1 }" yields "styleable/Foo".
                        String[] f = line.trim().split("\\s+");
                        if (f.length >= 3) syms.add(f[1] + "/" + f[2]); // "int attr alpha 0x0" -> attr/alpha
                    }
                }
            }
        }
        // copyTree replaces existing files, so an app asset wins over a library asset at the same
        // relative path, even though libraries only fill empty slots among themselves.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, mergedAssets); // app assets override libraries'
        // the app's own res gets the same rewrites (e.g. values-v31 themes with API 31 attributes)
        Path appResOut = work.resolve("app-res");
        deleteTree(appResOut);
        if (Files.isDirectory(appRes)) {
            try (Stream<Path> s = Files.walk(appRes)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path rel = appRes.relativize(f);
                    Path dest = appResOut.resolve(rel.toString());
                    Files.createDirectories(dest.getParent());
                    // The same first-folder rule as for AAR entries: "values-night/colors.xml"
                    // gives "values-night", and a file at the top of res/ gives "".
                    String dir = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
                    if (f.toString().endsWith(".xml")) {
                        String xml = Files.readString(f);
                        Files.writeString(dest, dir.startsWith("values") ? sanitizeValues(xml, frameworkAttrs, macros)
                                                                         : sanitizeXml(xml, frameworkAttrs));
                    } else {
                        Files.copy(f, dest);
                    }
                }
            }
        }
        // Expansion waits until every values file has been scanned, because a macro can be defined
        // in another AAR or in the app. Only the copies are rewritten, never src/main/res.
        if (!macros.isEmpty()) { expandMacros(work.resolve("aar"), macros); expandMacros(appResOut, macros); }

        // ---- merged manifest: library components (e.g. androidx.startup's InitializationProvider) ----
        Path mergedManifest = work.resolve("AndroidManifest.xml");
        // Runs after the AAR loop, which has filled libraryManifests in dependency order. The
        // first library to declare a permission or component supplies it.
        mergeManifests(manifest, libraryManifests, mergedManifest);

        // ---- aapt -------------------------------------------------------------------------
        Files.createDirectories(rDir);
        // -m makes aapt create package folders under the -J folder, and --auto-add-overlay lets a
        // later -S folder add resources that earlier folders lack instead of failing.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", mergedManifest.toString(),
                "-I", frameworkApk.toString(),
                "-J", rDir.toString(),
                "-F", apk.toString()));
        if (Files.isDirectory(appResOut)) { cmd.add("-S"); cmd.add(appResOut.toString()); } // app first: it overrides
        // Library folders follow the app folder in class-path order.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(mergedAssets)) { cmd.add("-A"); cmd.add(mergedAssets.toString()); }
        // the app's code also imports the full app R under these packages
        packages.add(manifestPackage(Files.readString(manifest)) + ".base");
        packages.add(manifestPackage(Files.readString(manifest)) + ".network");
        // aapt takes the extra packages as one colon-separated argument.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // The exact command is saved so a failing aapt run can be repeated by hand; the error
        // message below points to this file.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // stderr is merged into stdout and read to the end before waitFor, so aapt cannot stall on
        // a full output pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (!outText.isBlank()) System.out.print(outText);
        if (rc != 0) {
            System.err.println("[AndroidPrep] aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));
            // Exiting before the stamp is written means the next build reruns everything instead
            // of trusting partial outputs.
            System.exit(rc);
        }

        // ---- shrink R: aapt v1 writes every resource (with javadoc) into every --extra-packages R;
        // a library only needs the symbols of its R.txt, as the Android Gradle plugin does it.
        String appPackageForR = manifestPackage(Files.readString(manifest));
        long before = 0, after = 0;
        StringBuilder missingReport = new StringBuilder();
        try (Stream<Path> s = Files.walk(rDir)) {
            for (Path rj : s.filter(x -> x.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String src = Files.readString(rj);
                before += src.length();
                // The package comes from the folder path under rDir; for example
                // rDir/com/example/lib/R.java gives "com.example.lib".
                String pkgName = rDir.relativize(rj.getParent()).toString().replace(File.separatorChar, '.');
                // keep is null, so every symbol is kept, for the app package, for any package
                // whose name starts with it, and for any package with no entry in librarySymbols.
                Set<String> keep = pkgName.startsWith(appPackageForR) ? null : librarySymbols.get(pkgName);
                // An empty set means a main AAR with a manifest but no R.txt symbols, so no R
                // class is written for it.
                if (keep != null && keep.isEmpty()) { Files.delete(rj); continue; } // library without resources
                String compact = compactR(src, pkgName, keep);
                if (keep != null) { // symbols the library was compiled against but the linked table lacks
                    // A symbol counts as present if the compacted source contains " name = ". For
                    // example, "attr/alpha" is found when the output holds "alpha = ".
                    List<String> missing = keep.stream().filter(k -> !compact.contains(" " + k.substring(k.indexOf('/') + 1) + " = "))
                            .sorted().collect(Collectors.toList());
                    if (!missing.isEmpty()) missingReport.append(pkgName).append(".R lacks ").append(missing.size())
                            .append(" symbols of its R.txt (NoSuchFieldError if used): ").append(missing).append('\n');
                }
                // before and after count characters, which the summary divides by 1024 and reports
                // as KB.
                after += compact.length();
                Files.writeString(rj, compact);
            }
        }

        // usually stale transitive symbols (resources a newer dependency dropped), rarely a real gap
        Files.writeString(work.resolve("missing-r-symbols.txt"), missingReport.toString());
        if (missingReport.length() > 0) {
            // The report has one line per library package, so this counts packages, not symbols.
            System.out.println("[AndroidPrep] note: " + missingReport.toString().split("\n").length
                    + " library R classes lack some R.txt symbols, see " + work.resolve("missing-r-symbols.txt"));
        }

        // ---- Robolectric build-system config ------------------------------------------------
        String appPackage = manifestPackage(Files.readString(manifest));
        Files.createDirectories(testConfig.getParent());
        Properties props = new Properties();
        // These three keys point Robolectric at the merged manifest, the resource package and the
        // R package.
        props.setProperty("android_merged_manifest", mergedManifest.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", appPackage);
        // Not read by Robolectric 4.18.1's DefaultManifestFactory, kept for tools that expect them:
        props.setProperty("android_merged_assets", mergedAssets.toString());
        // Properties.store also writes a date comment line, so this file changes on every full
        // run.
        try (Writer w = Files.newBufferedWriter(testConfig)) { props.store(w, "written by src/build/AndroidPrep.java"); }

        // The stamp is written last, so a run that stops earlier is never taken as up to date.
        Files.writeString(stamp, fp.toString());
        // The package count adds one for the app's own R, which is not in packages.
        System.out.printf("[AndroidPrep] %d AARs (%d with res, %d classes unpacked), %d R packages, R sources %d -> %d KB, %d ms%n",
                aars.size(), resDirs.size(), nClasses, packages.size() + 1, before / 1024, after / 1024,
                System.currentTimeMillis() - t0);
    }

    // ---------------------------------------------------------------------------------------

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Attributes in this namespace are removed from the merged manifest by fixAttributes.
     */
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    /**
     * A small manifest merger: adds the libraries' uses-permission and application components
     * (provider, receiver, service, activity, meta-data) to the app's manifest; components of the same
     * name are merged child by child (androidx.startup's tools:node="merge" pattern); ${applicationId}
     * becomes the app package; tools:* attributes are dropped.
     */
    static void mergeManifests(Path appManifest, List<Path> libs, Path out) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getAttributeNS with ANDROID_NS and for spotting
        // tools-namespace attributes by URI.
        f.setNamespaceAware(true);
        org.w3c.dom.Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        org.w3c.dom.Element root = app.getDocumentElement();
        // getAttribute returns "" when there is no package attribute, and that value would then
        // replace ${applicationId}.
        String pkg = root.getAttribute("package");
        org.w3c.dom.Element application = firstChild(root, "application");
        // If the app manifest has no application element, an empty one is added so that library
        // components have a parent.
        if (application == null) { application = app.createElement("application"); root.appendChild(application); }
        for (Path lib : libs) {
            org.w3c.dom.Element lroot = f.newDocumentBuilder().parse(lib.toFile()).getDocumentElement();
            for (org.w3c.dom.Element perm : children(lroot, "uses-permission")) {
                // Permissions are matched by android:name and inserted before application, so they
                // stay ahead of it in document order.
                if (findByName(root, "uses-permission", perm.getAttributeNS(ANDROID_NS, "name")) == null) {
                    root.insertBefore(app.importNode(perm, true), application);
                }
            }
            org.w3c.dom.Element lapp = firstChild(lroot, "application");
            if (lapp == null) continue;
            org.w3c.dom.NamedNodeMap attrs = lapp.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                org.w3c.dom.Attr a = (org.w3c.dom.Attr) attrs.item(i);
                // Only android-namespace attributes are copied, and only when not yet set: the
                // app's values win, and among libraries the first one wins.
                if (ANDROID_NS.equals(a.getNamespaceURI()) && !application.hasAttributeNS(ANDROID_NS, a.getLocalName())) {
                    application.setAttributeNodeNS((org.w3c.dom.Attr) app.importNode(a, true));
                }
            }
            for (org.w3c.dom.Element comp : children(lapp, null)) {
                String name = comp.getAttributeNS(ANDROID_NS, "name");
                // Components are matched on both tag name and android:name, so an activity and a
                // service with the same name stay separate.
                org.w3c.dom.Element existing = findByName(application, comp.getTagName(), name);
                if (existing == null) {
                    application.appendChild(app.importNode(comp, true));
                } else {
                    for (org.w3c.dom.Element sub : children(comp, null)) {
                        String subName = sub.getAttributeNS(ANDROID_NS, "name");
                        // Children without android:name, such as intent filters, are always
                        // appended. Named children, such as meta-data, are added only if the
                        // existing component lacks one with that name.
                        if (subName.isEmpty() || findByName(existing, sub.getTagName(), subName) == null) {
                            existing.appendChild(app.importNode(sub, true));
                        }
                    }
                }
            }
        }
        // Runs after every import so that nodes copied from libraries also lose tools attributes
        // and get ${applicationId} replaced.
        fixAttributes(root, pkg);
        // Whitespace text from the sources is removed so the indenting transformer does not stack
        // its own indentation on the old whitespace.
        stripBlankText(root);
        javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
        Files.createDirectories(out.getParent());
        t.transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(out.toFile()));
    }

    static void fixAttributes(org.w3c.dom.Element e, String pkg) {
        org.w3c.dom.NamedNodeMap attrs = e.getAttributes();
        // Iterates backwards because removing an attribute shifts the indices of later ones in the
        // live map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            org.w3c.dom.Attr a = (org.w3c.dom.Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI())) e.removeAttributeNode(a);
            else if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", pkg));
        }
        for (org.w3c.dom.Element c : children(e, null)) fixAttributes(c, pkg);
    }

    static void stripBlankText(org.w3c.dom.Node n) {
        // next is read before removal because a removed node no longer links to its siblings.
        for (org.w3c.dom.Node c = n.getFirstChild(); c != null; ) {
            org.w3c.dom.Node next = c.getNextSibling();
            if (c.getNodeType() == org.w3c.dom.Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
            else stripBlankText(c);
            c = next;
        }
    }

    /**
     * Only direct children are returned. A null tag selects every element child, and a tag is
     * compared with the qualified tag name.
     */
    static List<org.w3c.dom.Element> children(org.w3c.dom.Element parent, String tag) {
        List<org.w3c.dom.Element> l = new ArrayList<>();
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof org.w3c.dom.Element && (tag == null || tag.equals(((org.w3c.dom.Element) n).getTagName()))) {
                l.add((org.w3c.dom.Element) n);
            }
        }
        return l;
    }

    static org.w3c.dom.Element firstChild(org.w3c.dom.Element parent, String tag) {
        List<org.w3c.dom.Element> l = children(parent, tag);
        return l.isEmpty() ? null : l.get(0);
    }

    static org.w3c.dom.Element findByName(org.w3c.dom.Element parent, String tag, String name) {
        for (org.w3c.dom.Element c : children(parent, tag)) {
            // getAttributeNS gives "" when the attribute is absent, so an empty name matches the
            // first child without android:name.
            if (c.getAttributeNS(ANDROID_NS, "name").equals(name)) return c;
        }
        return null;
    }

    /** Rewrites an aapt R.java without comments, keeping only "type/name" symbols in keep (all if null). */
    static String compactR(String src, String pkg, Set<String> keep) {
        // Block comments, including javadoc, are removed first so that field text inside them
        // cannot match the field pattern.
        src = src.replaceAll("(?s)/\\*.*?\\*/", "");
        Matcher cls = Pattern.compile("public static final class (\\w+) \\{").matcher(src);
        List<int[]> starts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (cls.find()) { starts.add(new int[] {cls.start(), cls.end()}); names.add(cls.group(1)); }
        // Group 1 is "[]" for array fields, group 2 is the name, and group 3 is either a braced
        // initializer or a scalar value up to the semicolon.
        Pattern field = Pattern.compile("public static final int(\\[\\])?\\s+(\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);");
        StringBuilder out = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (int i = 0; i < starts.size(); i++) {
            String type = names.get(i);
            // A class body runs from the end of its header to the next header, or to the end of
            // the source; nested closing braces are simply ignored by the field pattern.
            String body = src.substring(starts.get(i)[1], i + 1 < starts.size() ? starts.get(i + 1)[0] : src.length());
            StringBuilder fields = new StringBuilder();
            Matcher f = field.matcher(body);
            while (f.find()) {
                // The key uses the class name as type, for example "styleable/Foo_android_lStar",
                // the same form that R.txt lines produce.
                if (keep != null && !keep.contains(type + "/" + f.group(2))) continue;
                // Whitespace inside values is collapsed, so a multi-line array initializer ends up
                // on one line.
                String value = f.group(3).replaceAll("\\s+", " ").trim();
                fields.append("        public static final int").append(f.group(1) == null ? "" : "[]").append(' ')
                      .append(f.group(2)).append(" = ").append(value).append(";\n");
            }
            // Types left with no fields are dropped entirely rather than emitted as empty classes.
            if (fields.length() > 0) {
                out.append("    public static final class ").append(type).append(" {\n        private ").append(type)
                   .append("() {}\n").append(fields).append("    }\n");
            }
        }
        return out.append("}\n").toString();
    }

    /** @android:color/x that the API 29 framework lacks (e.g. API 31 system_accent1_100) -> a grey placeholder. */
    static String replaceUnknownFrameworkRefs(String xml, Set<String> fw) {
        // Only color references are checked. For example, "@android:color/white" stays if the set
        // holds "color/white" and is replaced otherwise.
        Matcher m = Pattern.compile("@android:(color)/([A-Za-z0-9_.]+)").matcher(xml);
        StringBuilder sb = new StringBuilder();
        // quoteReplacement keeps "$" and "\" in the replacement from being read as group
        // references.
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                fw.contains(m.group(1) + "/" + m.group(2)) ? m.group(0) : "#ff808080"));
        m.appendTail(sb);
        return sb.toString();
    }

    /** layouts, drawables, color lists...: drop android:X="..." attributes the API 29 framework lacks. */
    static String sanitizeXml(String xml, Set<String> fwAttrs) {
        xml = replaceUnknownFrameworkRefs(xml, fwAttrs);
        // The match includes the leading whitespace, so a removed attribute leaves no extra gap.
        // Only double-quoted values match, and the bare name such as "lStar" is checked against
        // the set.
        Matcher m = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fwAttrs.contains(m.group(1)) ? m.group(0) : ""));
        m.appendTail(sb);
        // aapt2 accepts forward references to ids declared later with @+id; aapt v1 does not
        return sb.toString().replace("\"@id/", "\"@+id/");
    }

    /** aapt2-only <macro>: collected while copying, then substituted textually for @macro/name. */
    static void expandMacros(Path root, Map<String, String> macros) throws IOException {
        Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        try (Stream<Path> s = Files.walk(root)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String xml = Files.readString(f);
                // Files without macro references are not rewritten.
                if (!xml.contains("@macro/")) continue;
                // Several passes resolve macros whose values use other macros, up to ten levels;
                // deeper chains keep their @macro/ text.
                for (int depth = 0; depth < 10 && xml.contains("@macro/"); depth++) {
                    Matcher m = ref.matcher(xml);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        String v = macros.get(m.group(1));
                        // An undefined macro stops the whole build, naming the macro and the file.
                        if (v == null) throw new IllegalStateException("undefined @macro/" + m.group(1) + " in " + f);
                        m.appendReplacement(sb, Matcher.quoteReplacement(v));
                    }
                    m.appendTail(sb);
                    xml = sb.toString();
                }
                Files.writeString(f, xml);
            }
        }
    }

    /** values*.xml written for aapt2 / newer frameworks, rewritten so Debian's aapt (v1, API 29) accepts it. */
    static String sanitizeValues(String xml, Set<String> fwAttrs, Map<String, String> macros) {
        xml = replaceUnknownFrameworkRefs(xml, fwAttrs);
        // Macro definitions are recorded and removed from the file. DOTALL lets a value span
        // lines, and the value is trimmed.
        Matcher mm = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL).matcher(xml);
        StringBuilder msb = new StringBuilder();
        while (mm.find()) {
            macros.put(mm.group(1), mm.group(2).trim());
            mm.appendReplacement(msb, "");
        }
        mm.appendTail(msb);
        xml = msb.toString();
        // aapt2 takes fractions in <dimen>; aapt v1 needs the explicit item form
        xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>",
                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // aapt v1 has no <id name=".."/> element
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // The same rewrite for the empty open-and-close form of <id>.
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // <attr name="android:x" .../> inside declare-styleable
        Matcher m = Pattern.compile("<attr\\s+([^>]*?)name=\"android:([A-Za-z0-9_]+)\"([^>]*?)/>").matcher(xml);
        // Only self-closing attr elements with an android: name match; attr elements with enum or
        // flag children are left as they are. For example, <attr name="android:textColor"
        // format="color"/> becomes <attr name="android:textColor"/> when textColor is known.
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String attr = m.group(2);
            String repl;
            if (fwAttrs.contains(attr)) {
                repl = "<attr name=\"android:" + attr + "\"/>"; // aapt v1 rejects a format on framework attrs
            } else {
                // unknown to the API 29 framework (e.g. android:lStar, API 31): keep the styleable index
                // field name (R.styleable.X_android_lStar) by declaring a private attr "android_lStar"
                repl = "<attr name=\"android_" + attr + "\" format=\"" + guessFormat(m.group(0), attr) + "\"/>";
            }
            // quoteReplacement keeps any "$" copied from the original element literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(repl));
        }
        m.appendTail(sb);
        xml = sb.toString();
        // style items setting framework attrs the API 29 framework doesn't know
        Matcher im = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>.*?</item>", Pattern.DOTALL).matcher(xml);
        // A style item that sets an unknown android: attribute is removed together with its value;
        // items naming known attributes are kept unchanged.
        sb = new StringBuilder();
        while (im.find()) {
            im.appendReplacement(sb, Matcher.quoteReplacement(fwAttrs.contains(im.group(1)) ? im.group(0) : ""));
        }
        im.appendTail(sb);
        return sb.toString();
    }

    /**
     * An explicit format on the element is used as is. Otherwise lStar gets "float", and any other
     * name gets a broad union of formats so that any value is accepted.
     */
    static String guessFormat(String element, String attr) {
        Matcher f = Pattern.compile("format=\"([^\"]+)\"").matcher(element);
        if (f.find()) return f.group(1);
        if (attr.equals("lStar")) return "float";
        return "reference|string|integer|boolean|color|float|dimension|fraction";
    }

    /** Public resources of framework-res.apk as "type/name" (attrs also under their bare name). */
    static Set<String> frameworkAttrs(String aapt, Path apk) throws Exception {
        // aapt's stderr is merged into the output that is parsed, and the whole output is read
        // before waitFor.
        Process p = new ProcessBuilder(aapt, "dump", "resources", apk.toString()).redirectErrorStream(true).start();
        Set<String> s = new HashSet<>();
        // Only dump lines with exactly this flags value are taken; group 1 is the "type/name" part
        // after "android:".
        Pattern pat = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+/[A-Za-z0-9_.]+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = pat.matcher(line);
                if (m.find()) {
                    s.add(m.group(1));
                    // For "attr/lStar" the bare "lStar" is also added, which the attribute checks
                    // use; color checks use the "color/..." form.
                    if (m.group(1).startsWith("attr/")) s.add(m.group(1).substring(5));
                }
            }
        }
        // Both a failing exit and an empty result abort the build, because with an empty set every
        // rewrite would strip all framework attributes.
        if (p.waitFor() != 0 || s.isEmpty()) throw new IllegalStateException("cannot list attrs of " + apk);
        return s;
    }

    static String manifestPackage(String xml) {
        // A plain text search: the first package="..." anywhere in the file wins, and a missing
        // one aborts the build.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
        if (!m.find()) throw new IllegalStateException("no package in AndroidManifest.xml");
        return m.group(1);
    }

    static int unpackJar(InputStream in, Path dest) throws IOException {
        int n = 0;
        // The stream is not closed here; the caller's try-with-resources closes the underlying
        // entry stream.
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            // && binds tighter than ||, so directories are skipped, and so is everything under
            // META-INF except META-INF/services. For example, META-INF/MANIFEST.MF is skipped and
            // META-INF/services/x is kept.
            if (e.isDirectory() || name.startsWith("META-INF/") && !name.startsWith("META-INF/services/")) continue;
            Path out = dest.resolve(name).normalize();
            // Entries whose normalized path leaves dest, such as "../x.class", are skipped.
            if (!out.startsWith(dest)) continue;
            Files.createDirectories(out.getParent());
            // Copies only the current entry. Existing files are replaced, so a class in a later
            // jar overwrites one with the same path from an earlier jar.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            if (name.endsWith(".class")) n++;
        }
        return n;
    }

    static List<Path> readPathList(Path f) throws IOException {
        // A missing list file fails with a hint about the plugin goal that writes it; an empty
        // file yields no paths.
        if (!Files.exists(f)) throw new FileNotFoundException(f + " (written by dependency:build-classpath)");
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return List.of();
        // Entries are separated by the platform path separator, ":" or ";".
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static void fingerprintTree(StringBuilder sb, Path root) throws IOException {
        // A missing source folder adds nothing, so creating or deleting it still changes the
        // fingerprint through its files.
        if (!Files.exists(root)) return;
        try (Stream<Path> s = Files.walk(root)) {
            // Sorting gives a stable order across runs. A single file as root is walked as itself,
            // and path, size and modification time are recorded for each file.
            for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The path is resolved through its string form, so the relative path is rebuilt
                // under the target root.
                Path d = to.resolve(from.relativize(p).toString());
                Files.createDirectories(d.getParent());
                Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) return;
        // Files are deleted as they are visited and each folder after its contents, so every
        // folder is empty when it is removed.
        Files.walkFileTree(root, new SimpleFileVisitor<>() {
            @Override public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
            @Override public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException { Files.delete(d); return FileVisitResult.CONTINUE; }
        });
    }
}
