"""Unpacks each AAR of target/aar-files into target/aar/<name>/ and its classes (classes.jar, libs/*.jar)
into target/classes, so that the module's jar carries them. Writes target/aar/packages.txt: the package
of each AAR's manifest, for aapt's --extra-packages."""
import os, re, shutil, sys, zipfile, io

target = sys.argv[1]
files, out, classes = os.path.join(target, 'aar-files'), os.path.join(target, 'aar'), os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)
packages = []
for name in sorted(os.listdir(files)):
    if not name.endswith('.aar'):
        continue
    dest = os.path.join(out, name[:-4])
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(files, name)) as aar:
        aar.extractall(dest)
        for entry in aar.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for item in jar.namelist():
                        if not item.startswith('META-INF/') and not item.endswith('/'):
                            path = os.path.join(classes, item)
                            os.makedirs(os.path.dirname(path), exist_ok=True)
                            with open(path, 'wb') as f:
                                f.write(jar.read(item))
    # Debian's aapt (v1) reads <item type="id" name=".."/> but not the newer <id name=".."/> form.
    for root, _, names in os.walk(os.path.join(dest, 'res')):
        for n in names:
            if n.endswith('.xml') and os.path.basename(root).startswith('values'):
                path = os.path.join(root, n)
                text = open(path, encoding='utf-8').read()
                fixed = re.sub(r'<id name=', '<item type="id" name=', text)
                if fixed != text:
                    open(path, 'w', encoding='utf-8').write(fixed)
    manifest = os.path.join(dest, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m and os.path.isdir(os.path.join(dest, 'res')):
            packages.append(m.group(1) + ' ' + dest)
with open(os.path.join(out, 'packages.txt'), 'w') as f:
    f.write('\n'.join(packages) + '\n')
