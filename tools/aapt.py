#!/usr/bin/env python3
# Build step (run by Maven at generate-sources): unpacks the AAR libraries that
# maven-dependency-plugin copied to target/aar, puts their classes in
# target/classes (on the compile and test class paths), and runs Debian's
# aapt over src/main/res and the libraries' res to make the R classes and
# target/resources.ap_, which Robolectric reads through test_config.properties.
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = sys.argv[1] if len(sys.argv) > 1 else os.path.join(root, "target")
framework = "/usr/share/android-framework-res/framework-res.apk"
# Packages that the project's code reads R from, besides the app's own.
own_packages = ["com.android.core", "com.evbeto.weather", "com.evbeto.providers.weather",
                "com.global.ads", "com.vungle.ads"]


def fix_values(path):
    """aapt reads aapt2's <id name=.../> only as <item type="id">, and refuses
    an attribute listed twice in one declare-styleable, or a format given to an
    android: attribute."""
    text = open(path, encoding="utf-8").read()
    fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)

    def dedupe(match):
        seen, out = set(), []
        for line in match.group(0).split("\n"):
            name = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if name and name.group(1) in seen:
                continue
            if name:
                seen.add(name.group(1))
            out.append(line)
        return "\n".join(out)

    fixed = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, fixed, flags=re.S)
    if fixed != text:
        open(path, "w", encoding="utf-8").write(fixed)


def fix_layout(path):
    """aapt reads a layout's @id/x only after its @+id/x; aapt2 reads it before."""
    text = open(path, encoding="utf-8").read()
    fixed = text.replace('"@id/', '"@+id/')
    if fixed != text:
        open(path, "w", encoding="utf-8").write(fixed)


def unpack():
    libs, res_dirs, packages = [], [], []
    for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, "aar-x", name)
        stamp = "%d %d" % (os.path.getsize(aar), os.path.getmtime(aar))
        stamp_file = os.path.join(out, ".stamp")
        if not os.path.exists(stamp_file) or open(stamp_file).read() != stamp:
            shutil.rmtree(out, ignore_errors=True)
            zipfile.ZipFile(aar).extractall(out)
            open(stamp_file, "w").write(stamp)
            for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
                fix_values(values)
            for layout in glob.glob(os.path.join(out, "res", "layout*", "*.xml")):
                fix_layout(layout)
        libs += [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
            manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return [lib for lib in libs if os.path.exists(lib)], res_dirs, packages


def unpack_classes(libs):
    """Maven puts no AAR on a class path: their classes go to target/classes,
    which is on the compile and test class paths."""
    classes = os.path.join(target, "classes")
    marker = os.path.join(target, "aar-x", "classes.done")
    done = open(marker).read().split("\n") if os.path.exists(marker) else []
    stamps = ["%s %d" % (lib, os.path.getmtime(lib)) for lib in libs]
    for lib, stamp in zip(libs, stamps):
        if stamp in done:
            continue
        with zipfile.ZipFile(lib) as jar:
            for entry in jar.infolist():
                if entry.filename.endswith(".class"):
                    jar.extract(entry, classes)
    with open(marker, "w") as f:
        f.write("\n".join(stamps))


def run_aapt(res_dirs, packages):
    gen = os.path.join(target, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-J", gen, "-F", apk,
           "--extra-packages", ":".join(own_packages + packages)]
    for res in [os.path.join(root, "src", "main", "res")] + res_dirs:
        if os.path.isdir(res):
            cmd += ["-S", res]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_custom_package=com.dmstudio.weather\n" % apk)


if __name__ == "__main__":
    libs, res_dirs, packages = unpack()
    unpack_classes(libs)
    run_aapt(res_dirs, packages)
