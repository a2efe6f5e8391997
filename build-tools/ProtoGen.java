/*
 * Generates Java from the project's .proto files with protoc and keeps only what the source tree
 * lacks. Well-known google/protobuf imports are first copied out of the protobuf runtime jar into
 * target/protoc/include. protoc then compiles every .proto under src/main/proto into
 * target/generated-sources/proto. Any generated file with the same relative path under
 * src/main/java is then deleted. A fingerprint stamp written last lets an unchanged run stop
 * early.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin with the JDK's single-file source launcher (never part of the app).
 * Runs protoc (copied to target/protoc by maven-dependency-plugin for this machine's kind) on
 * src/main/proto into target/generated-sources/proto, then deletes every generated file whose path
 * also exists under src/main/java, so the committed classes are the ones compiled and only the
 * missing generated siblings are added.
 *
 * Usage: java build-tools/ProtoGen.java PROJECT_DIR PROTOC_EXE PROTOBUF_JAVA_JAR
 */
public class ProtoGen {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path protoc = Paths.get(args[1]).toAbsolutePath(), runtimeJar = Paths.get(args[2]).toAbsolutePath();
        Path main = base.resolve("src/main"), protoDir = main.resolve("proto"), javaDir = main.resolve("java");
        Path target = base.resolve("target"), include = target.resolve("protoc/include");
        Path out = target.resolve("generated-sources/proto");

        // The committed grpc sources are fingerprinted because they decide which generated files
        // get dropped; the protoc executable and this script count as inputs too.
        String stamp = fingerprint(List.of(protoDir, javaDir.resolve("com/github/elnelin/grpc"), protoc,
                base.resolve("build-tools/ProtoGen.java")));
        Path stampFile = target.resolve("protoc/inputs.stamp");
        // Besides a matching stamp, the output directory must still exist, otherwise everything is
        // regenerated.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.isDirectory(out)) {
            System.out.println("ProtoGen: up to date");
            return;
        }
        // Clearing the output first makes sure no file from an earlier run survives the drop step
        // below.
        deleteTree(out);
        Files.createDirectories(out);
        // Marks the copied protoc executable before it is run.
        protoc.toFile().setExecutable(true);

        // google/protobuf/*.proto (timestamp.proto is imported) come from the runtime jar.
        try (ZipFile zip = new ZipFile(runtimeJar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                // Only .proto files under google/protobuf/ are extracted; classes and other
                // entries in the jar are ignored.
                if (e.isDirectory() || !e.getName().startsWith("google/protobuf/") || !e.getName().endsWith(".proto")) continue;
                Path f = include.resolve(e.getName());
                Files.createDirectories(f.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        // The include root is src/main, so the files are named proto/<dir>/<name>.proto as in the
        // committed descriptors (the runtime matches dependencies by these names).
        List<String> cmd = new ArrayList<>(List.of(protoc.toString(), "-I" + main, "-I" + include, "--java_out=" + out));
        // Every .proto under src/main/proto is passed in sorted order, relative to src/main. For
        // example, src/main/proto/a/b.proto is passed as proto/a/b.proto, which protoc finds
        // through -I src/main, since the process also runs in that directory.
        try (Stream<Path> s = Files.walk(protoDir)) {
            s.filter(p -> p.toString().endsWith(".proto")).sorted()
                    .forEach(p -> cmd.add(main.relativize(p).toString()));
        }
        Process p = new ProcessBuilder(cmd).directory(main.toFile()).inheritIO().start();
        // A nonzero exit throws with the full command, before any file is dropped or the stamp is
        // written.
        if (p.waitFor() != 0) throw new IllegalStateException("protoc failed: " + String.join(" ", cmd));

        int kept = 0, dropped = 0;
        try (Stream<Path> s = Files.walk(out)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The generated path relative to the output root is looked up under src/main/java:
                // out/com/x/Foo.java is deleted when src/main/java/com/x/Foo.java exists, and
                // otherwise counted as kept.
                if (Files.exists(javaDir.resolve(out.relativize(f).toString()))) {
                    Files.delete(f);
                    dropped++;
                } else {
                    kept++;
                }
            }
        }
        // Written only after generation and pruning succeeded, so a failed run is redone next
        // time.
        Files.writeString(stampFile, stamp);
        System.out.println("ProtoGen: " + kept + " generated files added, " + dropped + " dropped (src/main/java holds them)");
    }

    /**
     * Same fingerprint as AndroidPrep: path, size and modification time of each file in sorted
     * order; contents are not read, and missing roots are skipped.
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
        return HexFormat.of().formatHex(md.digest());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Deepest paths come first in reverse order, so directories are empty when deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
