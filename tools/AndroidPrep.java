// Build helper run by Maven (exec-maven-plugin, generate-sources) with the JDK's
// single-file source launcher:  java tools/AndroidPrep.java key=value ...
// Uses only the JDK and Debian's aapt (v1). It
//   1. unpacks each AAR that maven-dependency-plugin copied (main and test scope)
//      and puts its classes.jar (+ libs/*.jar) classes into target/classes or
//      target/test-classes, so Maven's class paths see them;
//   2. rewrites the aapt2-only '<id name="x"/>' shorthand in AAR values files
//      into '<item type="id" name="x"/>', which aapt v1 understands;
//   3. builds a tiny "android" package (aapt -x) that declares, with their real
//      ids taken from android-all's android.R$attr, the platform attributes newer
//      than the framework-res.apk aapt links against (API 29), e.g. android:lStar;
//      aapt takes it as a second -I beside framework-res.apk;
//   4. writes a manifest = the app's manifest + the <activity> entries of the
//      test-scope AARs (e.g. ui-test-manifest's ComponentActivity);
//   5. runs aapt package: R.java for the app package and for every AAR package
//      (--extra-packages) plus the binary resource APK that Robolectric loads;
//   6. copies the sources less the exclusion list (a glob or folder/ a line, its
//      reason after it; '#' starts a comment) into the folder that is compiled.
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
  static Map<String, String> a = new HashMap<>();

  static String arg(String k) {
    String v = a.get(k);
    if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
    return v;
  }

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    if (a.containsKey("sources")) copySources(Paths.get(arg("sources")), Paths.get(arg("excludes")), Paths.get(arg("sourcesOut")));
    Path work = Paths.get(arg("work"));
    Files.createDirectories(work);
    List<Path> mainAars = unpackAll(Paths.get(arg("aars")), work.resolve("main"), Paths.get(arg("classes")));
    List<Path> testAars = unpackAll(Paths.get(arg("testAars")), work.resolve("test"), Paths.get(arg("testClasses")));

    // AARs whose resources / R class must exist at run time: main ones, then test ones
    List<Path> libs = new ArrayList<>();
    for (Path d : concat(mainAars, testAars)) if (hasRes(d) || nonEmpty(d.resolve("R.txt"))) libs.add(d);
    LinkedHashSet<String> pkgs = new LinkedHashSet<>();
    for (Path d : libs) { fixIdTags(d.resolve("res")); String p = manifestPackage(d.resolve("AndroidManifest.xml")); if (p != null) pkgs.add(p); }
    pkgs.remove(arg("package"));

    Path stub = buildPlatformStub(work.resolve("platform-stub"));
    Path manifest = mergeManifest(Paths.get(arg("manifest")), testAars, work.resolve("AndroidManifest.xml"));

    Path gen = Paths.get(arg("gen"));
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = Paths.get(arg("apk"));
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(arg("aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", arg("framework")));
    if (stub != null) { cmd.add("-I"); cmd.add(stub.toString()); }
    Path appRes = Paths.get(arg("res"));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }   // first -S wins
    String extraRes = a.get("extraRes");   // resources of the stand-ins in stubs/
    if (extraRes != null && Files.isDirectory(Paths.get(extraRes))) { cmd.add("-S"); cmd.add(extraRes); }
    for (Path d : libs) if (hasRes(d)) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
    String assets = a.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
    run(cmd, work.resolve("aapt.log"));
    System.out.println("[android-prep] " + mainAars.size() + " main + " + testAars.size() + " test AARs; R for "
        + (pkgs.size() + 1) + " packages; resources -> " + apk);
  }

  // ---------- AARs ----------
  static List<Path> unpackAll(Path aarDir, Path outRoot, Path classes) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.isDirectory(aarDir)) return out;
    Files.createDirectories(classes);
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = outRoot.resolve(name);
      Path stamp = dir.resolve(".unpacked");
      if (!(Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
          && Files.exists(classes.resolve(".aar-" + name)))) {
        deleteTree(dir);
        unzip(aar, dir, n -> true);
        if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes, AndroidPrep::wantedClassEntry);
        Path libsDir = dir.resolve("libs");
        if (Files.isDirectory(libsDir)) try (Stream<Path> s = Files.list(libsDir)) {
          for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classes, AndroidPrep::wantedClassEntry);
        }
        Files.writeString(stamp, "");
        Files.writeString(classes.resolve(".aar-" + name), "");   // marker: classes are in place
      }
      out.add(dir);
    }
    return out;
  }

  static boolean wantedClassEntry(String n) {
    return !(n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)") || n.endsWith("module-info.class")
        || n.startsWith("META-INF/versions/"));
  }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (!filter.test(n)) continue;
        Path t = dest.resolve(n).normalize();
        if (!t.startsWith(dest)) throw new IOException("bad zip entry " + n);
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static boolean hasRes(Path d) throws IOException {
    Path r = d.resolve("res");
    if (!Files.isDirectory(r)) return false;
    try (Stream<Path> s = Files.walk(r)) { return s.anyMatch(Files::isRegularFile); }
  }

  static boolean nonEmpty(Path f) throws IOException { return Files.exists(f) && Files.size(f) > 0; }

  static final Pattern PKG = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    Matcher x = PKG.matcher(Files.readString(m));
    return x.find() ? x.group(1) : null;
  }

  // aapt2 accepts <id name="x"/> in values files, aapt v1 only <item type="id" name="x"/>
  static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*/>");

  static void fixIdTags(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    for (Path f : files) {
      String t = Files.readString(f);
      String u = ID_TAG.matcher(t).replaceAll("<item type=\"id\"$1/>");
      if (!u.equals(t)) Files.writeString(f, u);
    }
  }

  // ---------- platform attributes newer than framework-res.apk ----------
  static Path buildPlatformStub(Path dir) throws Exception {
    String androidAll = a.get("androidAll");
    if (androidAll == null) return null;
    Path apk = dir.resolve("platform-stub.apk");
    Path fw = Paths.get(arg("framework"));
    if (Files.exists(apk) && Files.getLastModifiedTime(apk).compareTo(Files.getLastModifiedTime(Paths.get(androidAll))) >= 0
        && Files.getLastModifiedTime(apk).compareTo(Files.getLastModifiedTime(fw)) >= 0) return apk;
    // attrs the framework apk knows
    Process p = new ProcessBuilder(arg("aapt"), "dump", "resources", fw.toString()).redirectErrorStream(true).start();
    Set<String> known = new HashSet<>();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+):");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) { Matcher m = spec.matcher(l); if (m.find()) known.add(m.group(1)); }
    }
    if (p.waitFor() != 0 || known.isEmpty()) throw new IOException("aapt dump resources " + fw + " failed");
    // attrs of the SDK Robolectric runs (android-all): android.R$attr holds the public ids
    TreeMap<String, Integer> newer = new TreeMap<>();
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(androidAll).toUri().toURL()}, null)) {
      Class<?> c = Class.forName("android.R$attr", false, cl);
      for (java.lang.reflect.Field f : c.getFields())
        // only the regular attr block 0x0101xxxx; flagged/staged attrs (other type ids) are left out
        if (f.getType() == int.class && !known.contains(f.getName()) && (f.getInt(null) >>> 16) == 0x0101) newer.put(f.getName(), f.getInt(null));
    }
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    StringBuilder sb = new StringBuilder("<resources>\n");
    for (Map.Entry<String, Integer> e : newer.entrySet()) {
      sb.append("  <attr name=\"").append(e.getKey()).append("\"/>\n");
      sb.append("  <public type=\"attr\" name=\"").append(e.getKey()).append("\" id=\"0x").append(Integer.toHexString(e.getValue())).append("\"/>\n");
    }
    sb.append("</resources>\n");
    Files.writeString(dir.resolve("res/values/attrs.xml"), sb.toString());
    run(List.of(arg("aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
    System.out.println("[android-prep] platform stub: " + newer.size() + " attrs newer than " + fw.getFileName());
    return apk;
  }

  // ---------- manifest ----------
  static List<String> activities(String t) {
    List<String> out = new ArrayList<>();
    for (int i = t.indexOf("<activity"); i >= 0; i = t.indexOf("<activity", i + 1)) {
      int gt = t.indexOf('>', i);
      int end = t.charAt(gt - 1) == '/' ? gt + 1 : t.indexOf("</activity>", gt) + "</activity>".length();
      out.add(t.substring(i, end));
    }
    return out;
  }

  static Path mergeManifest(Path appManifest, List<Path> testAars, Path out) throws IOException {
    String app = Files.readString(appManifest);
    StringBuilder extra = new StringBuilder();
    for (Path d : testAars) {
      Path m = d.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      String t = Files.readString(m).replaceAll("(?s)<!--.*?-->", "");
      String pkg = manifestPackage(m);
      for (String act0 : activities(t)) {
        String act = act0.replaceAll("android:name=\"\\.", "android:name=\"" + pkg + ".");
        extra.append("\n    <!-- from ").append(d.getFileName()).append(" -->\n    ").append(act);
      }
    }
    if (extra.length() > 0) {
      int i = app.lastIndexOf("</application>");
      if (i < 0) throw new IOException(appManifest + " has no </application>");
      app = app.substring(0, i) + extra + "\n  " + app.substring(i);
    }
    Files.createDirectories(out.getParent());
    Files.writeString(out, app);
    return out;
  }

  // ---------- sources less the exclusion list ----------
  static void copySources(Path src, Path excludes, Path out) throws IOException {
    List<PathMatcher> globs = new ArrayList<>();
    List<String> folders = new ArrayList<>();
    if (Files.exists(excludes)) for (String l : Files.readAllLines(excludes)) {
      String e = l.replaceFirst("#.*", "").trim().split("\\s+")[0];
      if (e.isEmpty()) continue;
      if (e.endsWith("/")) folders.add(e); else globs.add(FileSystems.getDefault().getPathMatcher("glob:" + e));
    }
    deleteTree(out);
    int n = 0, left = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = src.relativize(f);
        String r = rel.toString().replace('\\', '/');
        if (folders.stream().anyMatch(r::startsWith) || globs.stream().anyMatch(m -> m.matches(rel))) { left++; continue; }
        Files.createDirectories(out.resolve(rel).getParent());
        Files.copy(f, out.resolve(rel));
        n++;
      }
    }
    System.out.println("[android-prep] sources: " + n + " files compiled, " + left + " left out by " + excludes.getFileName());
  }

  // ---------- util ----------
  static void run(List<String> cmd, Path log) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(Files.readString(log));
      throw new IOException("failed (" + rc + "): " + String.join(" ", cmd));
    }
  }

  static <T> List<T> concat(List<T> x, List<T> y) { List<T> r = new ArrayList<>(x); r.addAll(y); return r; }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
