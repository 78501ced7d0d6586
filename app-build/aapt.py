"""Makes the R classes and the resource APK with Debian's aapt (v1), linked against Debian's framework-res.
R packages: the manifest's, each AAR's (android-libs/target/aar/packages.txt) and those that the code imports
(r-packages.txt), less those whose R.java the tree holds. Also writes Robolectric's test_config.properties."""
import os, subprocess, sys

root, target = sys.argv[1], sys.argv[2]
main = os.path.join(root, 'src', 'main')
framework = '/usr/share/android-framework-res/framework-res.apk'
r_dir = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.ap_')

res_dirs, packages = [os.path.join(main, 'res')], []
aars = os.path.join(root, 'android-libs', 'target', 'aar', 'packages.txt')
for line in open(aars, encoding='utf-8').read().split('\n'):
    if line.strip():
        package, path = line.split(' ', 1)
        packages.append(package)
        res_dirs.append(os.path.join(path, 'res'))
listed = os.path.join(root, 'app-build', 'r-packages.txt')
if os.path.exists(listed):
    packages += [l.strip() for l in open(listed, encoding='utf-8') if l.strip() and not l.startswith('#')]
in_tree = lambda p: os.path.exists(os.path.join(main, 'java', *p.split('.'), 'R.java'))
packages = [p for i, p in enumerate(packages) if p not in packages[:i] and not in_tree(p)]

os.makedirs(r_dir, exist_ok=True)
os.makedirs(os.path.join(main, 'res'), exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(main, 'AndroidManifest.xml'), '-I', framework, '-J', r_dir, '-F', apk]
for d in res_dirs:
    if os.path.isdir(d):
        cmd += ['-S', d]
if os.path.isdir(os.path.join(main, 'assets')):
    cmd += ['-A', os.path.join(main, 'assets')]
if packages:
    cmd += ['--extra-packages', ':'.join(packages)]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % os.path.join(main, 'AndroidManifest.xml'))
    f.write('android_resource_apk=%s\n' % apk)
    f.write('android_merged_assets=%s\n' % os.path.join(main, 'assets'))
