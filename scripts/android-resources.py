#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Unpacks every AAR named in target/aars.txt and copies the classes of its classes.jar and libs/*.jar
   into target/classes (Maven puts no AAR on a class path).
2. Links the app's res/ and the AARs' res/ with Debian's aapt v1 against the framework-res.apk:
   R.java for com.tkec.kuai3c (static final ids), the resources APK that Robolectric reads, and R.txt.
   aapt v1 needs three rewrites of AAR resources: <id name=.../> -> <item type="id" .../>, no format= on
   <attr name="android:..."> in a styleable, "@id/x" -> "@+id/x" outside values folders.
3. Writes one R per library package, names from the AAR's R.txt, values from the linked R.txt.
4. Writes com/android/tools/test_config.properties for Robolectric's binary resources.
"""
import os, re, shutil, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
classes = os.path.join(target, 'classes')
unpacked = os.path.join(target, 'aars')
gen = os.path.join(target, 'generated-sources', 'r')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
apk = os.path.join(target, 'resources.apk')
APP_PACKAGE = 'com.tkec.kuai3c'

aars = [l.strip() for l in open(os.path.join(target, 'aars.txt')).read().strip().split(os.pathsep) if l.strip()]
os.makedirs(classes, exist_ok=True)


def copy_jar(data_zip, name):
    with zipfile.ZipFile(data_zip.open(name)) as jar:
        for entry in jar.namelist():
            if entry.endswith('.class') and not entry.startswith('META-INF/'):
                out = os.path.join(classes, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(jar.read(entry))


def rewrite_res(res_dir):
    for root, _, files in os.walk(res_dir):
        in_values = os.path.basename(root).startswith('values')
        for fn in files:
            if not fn.endswith('.xml'):
                continue
            path = os.path.join(root, fn)
            text = open(path, encoding='utf-8').read()
            new = text
            if in_values:
                new = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', new)
                new = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                             lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
            else:
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


libraries = []  # (package, R.txt path)
res_dirs = []
for aar in aars:
    name = os.path.splitext(os.path.basename(aar))[0]
    out = os.path.join(unpacked, name)
    stamp = os.path.join(out, '.done')
    with zipfile.ZipFile(aar) as z:
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            z.extractall(out)
            rewrite_res(os.path.join(out, 'res'))
            open(stamp, 'w').close()
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                copy_jar(z, entry)
    if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
        res_dirs.append(os.path.join(out, 'res'))
    rtxt = os.path.join(out, 'R.txt')
    m = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read())
    if m and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        libraries.append((m.group(1), rtxt))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
symbols = os.path.join(target, 'r-symbols')
os.makedirs(symbols, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-I', framework, '-S', app_res]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['-J', gen, '-F', apk, '--output-text-symbols', symbols]
subprocess.run(cmd, check=True)

# R.txt lines: "<type> <kind> <name> <value>"
values = {}
for line in open(os.path.join(symbols, 'R.txt'), encoding='utf-8'):
    parts = line.rstrip('\n').split(' ', 3)
    if len(parts) == 4:
        values[(parts[1], parts[2])] = (parts[0], parts[3])

done = {APP_PACKAGE}
for package, rtxt in libraries:
    if package in done:
        continue
    done.add(package)
    kinds = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            kinds.setdefault(parts[1], []).append(parts[2])
    body = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(kinds):
        body.append('  public static final class %s {' % kind)
        for field in kinds[kind]:
            jtype, value = values[(kind, field)]
            body.append('    public static %s %s = %s;' % (jtype, field, value.replace('{', '{ ').replace('}', ' }')
                                                        if jtype == 'int[]' else value))
        body.append('  }')
    body.append('}')
    path = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(body) + '\n')

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\n' % apk)
    f.write('android_merged_manifest=%s\n' % manifest)
    f.write('android_custom_package=%s\n' % APP_PACKAGE)
