#!/usr/bin/env python3
"""Build step run by Maven before compiling: unpacks the AARs that copy-dependencies put in
target/aars, makes their res readable by Debian's aapt v1, runs aapt over the app's and the
AARs' res (R.java for the app and its module packages, the resource apk that Robolectric
reads), writes one small R per library package with the ids aapt gave the app, and writes
Robolectric's test_config.properties.

Usage: python3 build/android_prep.py <app package> <module packages, colon-separated>
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
app_pkg, extra = sys.argv[1], sys.argv[2]
gen = os.path.join(T, 'r-sources')
unpacked, res_root = os.path.join(T, 'aar'), os.path.join(T, 'aar-res')
for d in (gen, unpacked, res_root):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


def unzip_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith(('.class', '.kotlin_module')) or (not n.endswith('/') and not n.startswith('META-INF/')):
                z.extract(n, dest)


def fix_res(src, dst):
    """The three textual fixes that aapt v1 needs in AAR res."""
    for dp, _, names in os.walk(src):
        rel = os.path.relpath(dp, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        values = os.path.basename(dp).startswith('values')
        for n in names:
            with open(os.path.join(dp, n), 'rb') as f:
                data = f.read()
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                if values:
                    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<attr\s[^>]*name="android:[^"]*"[^>]*>',
                                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            with open(os.path.join(dst, rel, n), 'wb') as f:
                f.write(data)


shutil.rmtree(os.path.join(T, 'aar-classes'), ignore_errors=True)
libs = []  # (package, R.txt lines)
res_dirs = []
for aar in sorted(os.listdir(os.path.join(T, 'aars'))):
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(T, 'aars', aar)) as z:
        names = z.namelist()
        for n in names:
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                data = z.read(n)
                unzip_jar(data, os.path.join(T, 'classes'))
                unzip_jar(data, os.path.join(T, 'aar-classes'))
        if any(n.startswith('res/') and not n.endswith('/') for n in names):
            z.extractall(os.path.join(unpacked, name), [n for n in names if n.startswith('res/')])
            fix_res(os.path.join(unpacked, name, 'res'), os.path.join(res_root, name))
            res_dirs.append(os.path.join(res_root, name))
        pkg = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
        if 'R.txt' in names:
            libs.append((pkg, z.read('R.txt').decode('utf-8').splitlines()))

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
       '-I', FRAMEWORK, '-S', os.path.join(ROOT, 'src/main/res')]
for d in res_dirs:
    cmd += ['-S', d]
if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
    cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
cmd += ['-J', gen, '--extra-packages', extra, '-F', os.path.join(T, 'resources.ap_'), '--output-text-symbols', T]
subprocess.run(cmd, check=True)

# R.txt of the app: "int attr foo 0x7f010000" / "int[] styleable Bar { 0x..., ... }"
ids = {}
for line in open(os.path.join(T, 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    ids[(typ, name)] = (kind, value)
own = {app_pkg, *extra.split(':')}
by_pkg = {}
for pkg, lines in libs:
    if pkg in own:
        continue
    syms = by_pkg.setdefault(pkg, {})
    for line in lines:
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            syms.setdefault(parts[1], set()).add(parts[2])
for pkg, syms in by_pkg.items():
    out = [f'package {pkg};', '', 'public final class R {']
    for typ in sorted(syms):
        out.append(f'  public static final class {typ} {{')
        for name in sorted(syms[typ]):
            kind, value = ids[(typ, name)]
            if kind == 'int[]':
                out.append(f'    public static final int[] {name} = {value};')
            else:
                out.append(f'    public static final int {name} = {value};')
        out.append('  }')
    out.append('}')
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('\n'.join(out) + '\n')

# compile the R classes once, beside the AAR classes, so that kotlinc and javac read classes, not 70 MB of source
rfiles = [os.path.join(dp, n) for dp, _, names in os.walk(gen) for n in names if n == 'R.java']
with open(os.path.join(T, 'r-sources.txt'), 'w') as f:
    f.write('\n'.join(rfiles) + '\n')
for out in ('classes', 'aar-classes'):
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-d', os.path.join(T, out),
                    '@' + os.path.join(T, 'r-sources.txt')], check=True)

cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
            f'android_resource_apk={T}/resources.ap_\n'
            f'android_custom_package={app_pkg}\n')
