import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (no Android SDK here): puts the classes of the served AARs on the class
 * path, compiles the resources of the app and of the AARs with Debian's aapt v1 and writes the R classes, and writes
 * the test_config.properties through which Robolectric finds the manifest and the compiled resources.
 * aapt v1 can't read some library resources as they come; the copies it reads are mended as BUILD-FACTS.md says.
 */
public class AndroidBuild {

    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = args.length > 2 ? Paths.get(args[2]) : base.resolve("target");
        String frameworkRes = args[1];
        List<Path> aars = unpack(target.resolve("aars.txt"), target.resolve("aars"));
        for (Path aar : aars) unpackClasses(aar, target.resolve("classes"));
        for (Path aar : unpack(target.resolve("test-aars.txt"), target.resolve("test-aars"))) unpackClasses(aar, target.resolve("test-classes"));

        // library res copies, mended for aapt v1
        Path resCopies = target.resolve("aar-res");
        deleteTree(resCopies);
        Map<String, String> macros = new HashMap<>();
        for (Path aar : aars) collectMacros(aar.resolve("res"), macros);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        Set<String> ids = new TreeSet<>();
        for (Path aar : order(aars)) {
            Path manifest = aar.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
            Path res = aar.resolve("res");
            if (!Files.isDirectory(res) || list(res).isEmpty()) continue;
            Path copy = resCopies.resolve(aar.getFileName().toString());
            copyRes(res, copy, macros, ids);
            resDirs.add(copy);
        }
        // forward @id references of the libraries' layouts
        Path idDir = resCopies.resolve("zz-ids");
        Files.createDirectories(idDir.resolve("values"));
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idDir.resolve("values/ids.xml"), idXml.append("</resources>\n").toString());
        resDirs.add(idDir);

        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path dir : resDirs) { cmd.add("-S"); cmd.add(dir.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // one full app R; per library package a small R whose nested classes extend the app R's
        String appPackage = "com.jaltetec.didgah.bpms";
        Path appR = gen.resolve(appPackage.replace('.', '/') + "/R.java");
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> nested = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) nested.add(m.group(1));
        packages.addAll(List.of("com.jaltetec.didgah.common", "com.jaltetec.didgah.chipsview", "ddm", "app.res"));
        for (String pkg : new TreeSet<>(packages)) {
            if (pkg.equals(appPackage)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String n : nested) sb.append("    public static class ").append(n).append(" extends ").append(appPackage).append(".R.").append(n).append(" {}\n");
            Path out = gen.resolve(pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /** Consumers first: material, then the rest by name, so that a library's own resources win over its dependencies'. */
    static List<Path> order(List<Path> aars) {
        List<String> first = List.of("material", "appcompat", "preference", "constraintlayout");
        return aars.stream().sorted(Comparator.comparingInt((Path a) -> {
            int i = first.indexOf(a.getFileName().toString());
            return i < 0 ? first.size() : i;
        }).thenComparing(Path::toString)).collect(Collectors.toList());
    }

    /** Unzips each AAR named in a class-path file (written by maven-dependency-plugin) into a folder of its name. */
    static List<Path> unpack(Path classPath, Path into) throws IOException {
        deleteTree(into);
        List<Path> dirs = new ArrayList<>();
        for (String file : Files.readString(classPath).trim().split(File.pathSeparator)) {
            if (file.isEmpty()) continue;
            Path aar = Paths.get(file);
            Path dir = into.resolve(aar.getParent().getParent().getFileName().toString());
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    Path out = dir.resolve(e.getName()).normalize();
                    if (e.isDirectory() || !out.startsWith(dir)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            dirs.add(dir);
        }
        Collections.sort(dirs);
        return dirs;
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static void unpackClasses(Path aar, Path into) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        jars.addAll(list(aar.resolve("libs")));
        for (Path jar : jars) {
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF")) continue;
                    Path out = into.resolve(e.getName());
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static final Pattern QUALIFIER_VERSION = Pattern.compile("-v(\\d+)$");
    static final Pattern ID_REF = Pattern.compile("@\\+?id/(\\w+)");

    static void copyRes(Path res, Path copy, Map<String, String> macros, Set<String> ids) throws IOException {
        for (Path dir : list(res)) {
            Matcher v = QUALIFIER_VERSION.matcher(dir.getFileName().toString());
            if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
            Path outDir = copy.resolve(dir.getFileName().toString());
            Files.createDirectories(outDir);
            for (Path f : list(dir)) {
                Path out = outDir.resolve(f.getFileName().toString());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
                String x = Files.readString(f, StandardCharsets.UTF_8);
                x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                for (int i = 0; i < 3 && x.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/(\\w+)").matcher(x);
                    StringBuffer sb = new StringBuffer();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
                    m.appendTail(sb);
                    x = sb.toString();
                }
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                if (x.contains("<declare-styleable") && x.contains("\"android:lStar\"")) {
                    x = x.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\"/>")
                            .replace("<attr name=\"android:lStar\" />", "<attr name=\"android_lStar\"/>")
                            .replaceFirst("<resources([^>]*)>", "<resources$1>\n<attr name=\"android_lStar\" format=\"float\"/>");
                }
                if (!dir.getFileName().toString().startsWith("values")) {
                    Matcher m = ID_REF.matcher(x);
                    while (m.find()) ids.add(m.group(1));
                }
                Files.writeString(out, x, StandardCharsets.UTF_8);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
