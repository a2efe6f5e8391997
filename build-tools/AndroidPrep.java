/*
 * Prepares Android resources and classes for a plain Maven build in one pass over target/aars.
 * Each archive's jars are unpacked into target/classes, its res files (filtered by skipResFolder
 * and rewritten by fixXml) go into target/aar-res, and an apklib's Java sources go into
 * generated-sources/apklib, while its manifest package is collected for R generation. A single
 * aapt package call then merges everything into R.java sources and target/android/resources.ap_,
 * and writeTestConfig points tests at both. A fingerprint of all inputs, written to inputs.stamp
 * only after success, lets an unchanged rerun skip straight to the test config.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin with the JDK's single-file source launcher (never part of the app).
 * Unpacks the AARs and apklibs that maven-dependency-plugin copied, merges their resources with
 * src/main/res through Debian's aapt (v1), writes R.java for the app and every library package, and
 * tells Robolectric where the manifest and the resource apk are.
 *
 * Usage: java build-tools/AndroidPrep.java PROJECT_DIR FRAMEWORK_RES_APK
 */
public class AndroidPrep {
    /**
     * Written as android_custom_package in the test config, and removed from the --extra-packages
     * list before aapt runs.
     */
    static final String APP_PACKAGE = "com.calvirio.ucam";
    /** Packages that get an R beside the manifest's own; androidx.cardview's R is checked in. */
    static final List<String> OWN_EXTRA = List.of("com.calvirio.commonlib");
    /**
     * A library whose manifest package is listed here never gets an R, even when it has symbols.
     */
    static final Set<String> SKIP_R = Set.of("androidx.cardview");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path aars = target.resolve("aars"), testAars = target.resolve("test-aars");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path aarRes = target.resolve("aar-res"), rOut = target.resolve("generated-sources/r");
        Path apklibSrc = target.resolve("generated-sources/apklib"), android = target.resolve("android");
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");

        // The script's own source is fingerprinted too, so editing this file forces a full rerun
        // even when no library or resource changed.
        String stamp = fingerprint(List.of(aars, testAars, res, assets, manifest, base.resolve("build-tools/AndroidPrep.java")));
        Path stampFile = android.resolve("inputs.stamp");
        // A matching stamp is not enough: the resource apk and the unpacked androidx classes must
        // still exist, so deleting either one forces a rebuild.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(android.resolve("resources.ap_")) && Files.exists(classes.resolve("androidx"))) {
            System.out.println("AndroidPrep: up to date");
            // The test config is written on both paths, so test-classes always has it, even after
            // that directory alone was cleared.
            writeTestConfig(testClasses, manifest, android, assets);
            return;
        }
        // These three trees are rebuilt from scratch so that resources and sources of a library
        // dropped since the last run do not linger; target/classes is not cleared, and unjar
        // overwrites files in place.
        deleteTree(aarRes);
        deleteTree(rOut);
        deleteTree(apklibSrc);
        Files.createDirectories(classes);
        Files.createDirectories(rOut);
        Files.createDirectories(apklibSrc);
        Files.createDirectories(android);

        List<Path> resDirs = new ArrayList<>();
        // A TreeSet drops duplicate packages and keeps the --extra-packages list sorted, so the
        // same inputs give the same aapt command.
        Set<String> packages = new TreeSet<>(OWN_EXTRA);
        // list() returns the archives sorted by path, so the -S order and the last writer of a
        // class that two jars share stay the same from run to run.
        for (Path lib : list(aars)) {
            String name = lib.getFileName().toString();
            boolean apklib = name.endsWith(".apklib");
            // For example, target/aars/foo-1.0.aar unpacks its resources into
            // target/aar-res/foo-1.0/res.
            Path outRes = aarRes.resolve(name.replaceAll("\\.(aar|apklib)$", "")).resolve("res");
            // An apklib counts as having symbols from the start; an AAR only when it holds an
            // R.txt with a nonzero size.
            boolean hasRes = false, hasSymbols = apklib;
            String pkg = null;
            try (ZipFile zip = new ZipFile(lib.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("AndroidManifest.xml")) {
                        pkg = manifestPackage(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    } else if (n.equals("R.txt")) {
                        hasSymbols = e.getSize() != 0;
                    } else if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        Path out = outRes.resolve(n.substring(4));
                        // The folder name is the parent of the file. For res/layout-v31/a.xml it
                        // is layout-v31, which is skipped, and nothing marks the archive as having
                        // resources.
                        if (skipResFolder(out.getParent().getFileName().toString())) continue;
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Only XML is rewritten; images and other binary resources are copied byte
                        // for byte.
                        if (n.endsWith(".xml")) data = fixXml(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(out, data);
                        hasRes = true;
                    } else if (apklib && n.startsWith("src/") && n.endsWith(".java")) {
                        Path out = apklibSrc.resolve(n.substring(4));
                        Files.createDirectories(out.getParent());
                        Files.write(out, zip.getInputStream(e).readAllBytes());
                    }
                }
            }
            // A library that wrote no resource files adds no -S directory, so aapt never sees an
            // empty overlay.
            if (hasRes) resDirs.add(outRes);
            // R is generated for a library package only when its manifest named one, it has
            // symbols, and it is not in SKIP_R.
            if (pkg != null && hasSymbols && !SKIP_R.contains(pkg)) packages.add(pkg);
        }
        // Test-scope archives contribute only their classes.jar, to test-classes; their resources
        // and packages are ignored.
        for (Path lib : list(testAars)) {
            try (ZipFile zip = new ZipFile(lib.toFile())) {
                ZipEntry e = zip.getEntry("classes.jar");
                if (e != null) unjar(zip.getInputStream(e), testClasses);
            }
        }

        // -f overwrites the existing apk, -m puts R.java into package folders under -J, and
        // --auto-add-overlay lets the later -S directories add resources the app's own res lacks.
        // The app's res comes first, followed by every library's res.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", rOut.toString(),
                "-F", android.resolve("resources.ap_").toString(), "-S", res.toString()));
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        packages.remove(APP_PACKAGE);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        // inheritIO sends aapt's messages to the build log. A nonzero exit throws before the stamp
        // is written, so the next run tries again.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        writeTestConfig(testClasses, manifest, android, assets);
        // The stamp is written last, so any earlier failure leaves the old stamp, or none, and the
        // next build redoes the work.
        Files.writeString(stampFile, stamp);
        System.out.println("AndroidPrep: R for " + APP_PACKAGE + " and " + packages.size() + " more packages");
    }

    /** Folders aapt v1 with the API 29 framework cannot read. */
    static boolean skipResFolder(String folder) {
        // Only the first -v followed by digits counts: values-v31 and layout-land-v30 are skipped,
        // while drawable-v21, values-v29 and values-night are kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    /** Rewrites resource XML written for aapt2 into what aapt v1 accepts. */
    static String fixXml(String name, String xml) {
        // Resource files under a values folder get three rewrites: id tags become item type="id",
        // attr declarations named android:… lose their format attribute in either attribute order,
        // and a dimen whose text ends in % becomes a fraction item. For example, <dimen
        // name="w">50%</dimen> becomes <item type="dimen" format="fraction" name="w">50%</item>.
        if (name.startsWith("res/values")) {
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            xml = xml.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        } else {
            // In layouts and other non-values XML, every "@id/ reference becomes "@+id/, so the id
            // is declared wherever it is used.
            xml = xml.replaceAll("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static String manifestPackage(String xml) {
        // Takes the first package="…" in the text, wherever it appears; returns null when there is
        // none, so the archive adds no R package.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static void writeTestConfig(Path testClasses, Path manifest, Path android, Path assets) throws IOException {
        // The file goes to com/android/tools/test_config.properties inside test-classes, so it is
        // on the test classpath. All paths in it are absolute because the project directory was
        // made absolute.
        Path dir = testClasses.resolve("com/android/tools");
        Files.createDirectories(dir);
        StringBuilder sb = new StringBuilder()
                .append("android_merged_manifest=").append(manifest).append('\n')
                .append("android_resource_apk=").append(android.resolve("resources.ap_")).append('\n')
                .append("android_custom_package=").append(APP_PACKAGE).append('\n');
        // The assets entry appears only when the assets directory exists, which matches when aapt
        // gets -A.
        if (Files.isDirectory(assets)) sb.append("android_merged_assets=").append(assets).append('\n');
        Files.writeString(dir.resolve("test_config.properties"), sb.toString());
    }

    static void unjar(InputStream in, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // META-INF entries are left out, so signatures and manifests of one jar don't
                // overwrite another's in the shared output.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path f = out.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the output directory, such as ../x.class,
                // is skipped.
                if (!f.startsWith(out.normalize())) continue;
                Files.createDirectories(f.getParent());
                // Files.copy reads only the current entry from the ZipInputStream; a file already
                // present from an earlier jar is replaced.
                Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing directory yields an empty list, so a build with no copied archives still runs
        // aapt on the app's own res.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Hashes each regular file's path, size and modification time in milliseconds, walking every
     * root in sorted path order, so the result does not depend on walk order. Content is not read:
     * a file rewritten with the same size and time keeps the same fingerprint. A root that is a
     * single file, such as the manifest, contributes just itself, and a missing root contributes
     * nothing.
     */
    static String fingerprint(List<Path> roots) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Path root : roots) {
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update(f.toString().getBytes(StandardCharsets.UTF_8));
                    md.update(Long.toString(Files.size(f)).getBytes(StandardCharsets.UTF_8));
                    md.update(Long.toString(Files.getLastModifiedTime(f).toMillis()).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        // The SHA-256 digest becomes 64 lowercase hex characters, which are compared as text
        // against inputs.stamp.
        return HexFormat.of().formatHex(md.digest());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
