#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs in target/aars, rewrites their
resources for Debian's aapt 1, derives public.xml from the committed R.java files, and runs aapt
to make target/app.ap_ and the library R classes in target/generated-sources/r."""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
AAR_RES = os.path.join(TARGET, "aar-res")
PUBLIC = os.path.join(TARGET, "public-res")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
COMMITTED_R = ["src/main/java/com/belderen/app/R.java", "src/main/java/androidx/recyclerview/R.java"]
TEST_ONLY = ("monitor-",)


def unpack_classes(aar, zf):
    dest = os.path.join(TARGET, "test-classes" if aar.startswith(TEST_ONLY) else "classes")
    for name in zf.namelist():
        if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
            tmp = os.path.join(TARGET, "aar-jar.tmp")
            with open(tmp, "wb") as f:
                f.write(zf.read(name))
            with zipfile.ZipFile(tmp) as jar:
                for entry in jar.namelist():
                    if entry.endswith(".class") or entry.endswith(".kotlin_module"):
                        jar.extract(entry, dest)
            os.remove(tmp)


def rewrite(text, macros):
    for _ in range(5):
        for name, value in macros.items():
            text = text.replace("@macro/" + name, value)
    text = re.sub(r'<macro name="[^"]*">.*?</macro>', "", text, flags=re.S)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    return text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')


def unpack_aars():
    packages = []
    for aar in sorted(os.listdir(AARS)):
        with zipfile.ZipFile(os.path.join(AARS, aar)) as zf:
            unpack_classes(aar, zf)
            manifest = zf.read("AndroidManifest.xml").decode()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res = [n for n in zf.namelist() if n.startswith("res/") and not n.endswith("/")]
            if not res or aar.startswith(TEST_ONLY):
                continue
            if package != "androidx.recyclerview":
                packages.append(package)
            texts = {n: zf.read(n) for n in res}
        macros = {}
        for name, data in texts.items():
            if name.endswith(".xml"):
                for m in re.finditer(r'<macro name="([^"]*)">(.*?)</macro>', data.decode(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
        for name, data in texts.items():
            folder = name.split("/")[1]
            version = re.search(r"-v(\d+)", folder)
            if version and int(version.group(1)) > 29:
                continue
            out = os.path.join(AAR_RES, aar[:-4], name[4:])
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if name.endswith(".xml"):
                data = rewrite(data.decode(), macros).encode()
            with open(out, "wb") as f:
                f.write(data)
    with open(os.path.join(AAR_RES, "packages.txt"), "w") as f:
        f.write(":".join(packages))


def write_public_xml():
    entries = []
    for path in COMMITTED_R:
        kind = None
        for line in open(os.path.join(ROOT, path)):
            m = re.search(r"public static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r"public static int (\w+) = (\d+);", line)
            if m and kind not in ("attr", "styleable"):
                name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
                entries.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(m.group(2))))
                if kind == "id":
                    entries.append('  <item type="id" name="%s"/>' % name)
    os.makedirs(os.path.join(PUBLIC, "values"), exist_ok=True)
    with open(os.path.join(PUBLIC, "values", "public.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(entries))


def main():
    if not os.path.exists(os.path.join(AAR_RES, "packages.txt")):
        shutil.rmtree(AAR_RES, ignore_errors=True)
        unpack_aars()
    write_public_xml()
    packages = open(os.path.join(AAR_RES, "packages.txt")).read()
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-S", PUBLIC]
    for lib in sorted(os.listdir(AAR_RES)):
        if os.path.isdir(os.path.join(AAR_RES, lib)):
            cmd += ["-S", os.path.join(AAR_RES, lib)]
    cmd += ["-I", FRAMEWORK, "-F", os.path.join(TARGET, "app.ap_"), "-J", GEN, "--auto-add-overlay",
            "--non-constant-id", "--extra-packages", packages]
    subprocess.run(cmd, cwd=ROOT, check=True)
    os.remove(os.path.join(GEN, "com", "belderen", "app", "R.java"))


if __name__ == "__main__":
    sys.exit(main())
