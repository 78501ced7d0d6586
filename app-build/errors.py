"""Whole-tree error report: compiles every file of ../src/main/java with ../stubs and the R classes, Kotlin and Java,
and prints the errors counted by part (shared/PARTS.md) and by file. Never fails. Run the build once first
(mvn -q -DskipTests install, or any mvn run that reached generate-sources) so that R and the class path exist.
Usage: python3 app-build/errors.py [part ...]   (full lists in app-build/target/errors/<part>.txt)"""
import collections, os, re, subprocess, sys, tempfile

here = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(here)
target = os.path.join(here, 'target')
out = os.path.join(target, 'errors')
os.makedirs(out, exist_ok=True)
src = os.path.join(root, 'src', 'main', 'java')
kotlin_version = re.search(r'<kotlin.version>([^<]+)<', open(os.path.join(root, 'pom.xml')).read()).group(1)

CORE = ['com/quanoto/' + p for p in 'base core center app annotation analysis media pdf jni'.split()] + \
       ['com/allania/base', 'com/allania/start', 'com/zalmefen', 'src']
MODA = ['com/quanoto/modules/' + p for p in ('brick main net home boot event kmm jsbridge statistics track image camera '
        'media content message walle webview goodsdetail dinamicx tinker').split()]
MODB = ['com/quanoto/modules/' + p for p in ('pay weex order shopkeeper authentication debugpanel dialog share cartkula '
        'missionreward qrcode address upgrade unifiedIdentity').split()]


def part(path):
    rel = os.path.relpath(path, src) if path.startswith(src) else path
    if rel.startswith('..') or os.path.isabs(rel):
        return 'stubs' if '/stubs/' in path else 'other'
    for name, prefixes in (('core', CORE), ('modules-a', MODA), ('modules-b', MODB), ('star', ['com/allania/star']),
                           ('app', ['app'])):
        if any(rel == p or rel.startswith(p + '/') for p in prefixes):
            return name
    return 'libs'


def files(top, exts):
    for d, _, names in os.walk(top):
        for n in names:
            if n.endswith(exts):
                yield os.path.join(d, n)


def kotlin_classpath():
    cp_file = os.path.join(out, 'kotlinc-classpath-%s.txt' % kotlin_version)
    if not os.path.exists(cp_file):
        pom = os.path.join(out, 'kotlinc-pom.xml')
        open(pom, 'w').write('''<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>x</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies><dependency>
<groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>%s</version>
</dependency><dependency><groupId>org.jetbrains.kotlin</groupId>
<artifactId>kotlin-serialization-compiler-plugin-embeddable</artifactId><version>%s</version>
</dependency></dependencies></project>''' % (kotlin_version, kotlin_version))
        subprocess.run(['mvn', '-q', '-f', pom, 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], check=True)
    return open(cp_file).read().strip()


def take_slot():
    """At most three whole compiles at once on this machine (memory): waits for a free slot."""
    import fcntl, time
    while True:
        for i in range(3):
            f = open(os.path.join(out, 'slot%d.lock' % i), 'w')
            try:
                fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB)
                return f
            except OSError:
                f.close()
        time.sleep(5)


def check(run, errors, name):
    """A compiler that failed without an error in a file (a crash, a file gone): stop rather than report nothing."""
    if run.returncode != 0 and not errors:
        sys.exit('%s failed without file errors (try again):\n%s' % (name, (run.stdout + run.stderr)[-3000:]))


def compile_all(java, kotlin, classpath, built, partial=False):
    """Compiles Kotlin (with the Java sources for reference), then Java; returns {file: [error, ...]}."""
    errors = collections.defaultdict(list)
    work = tempfile.mkdtemp(prefix='run-', dir=out)
    kout, jout = os.path.join(work, 'kotlin'), os.path.join(work, 'java')
    args, jargs = os.path.join(work, 'kotlinc.args'), os.path.join(work, 'javac.args')
    slot = take_slot()
    java, kotlin = [f for f in java if os.path.exists(f)], [f for f in kotlin if os.path.exists(f)]  # others move files
    plugins = ['-Xplugin=' + j for j in kotlin_classpath().split(os.pathsep) if 'serialization-compiler-plugin' in j]
    open(args, 'w').write('\n'.join(plugins + ['-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-d', kout,
                                     '-classpath', classpath] + kotlin + java))
    k = subprocess.run(['java', '-Xmx6g', '-cp', kotlin_classpath(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                        '@' + args], capture_output=True, text=True, cwd='/')  # from / it prints absolute paths
    open(os.path.join(out, 'kotlinc.log'), 'w').write(k.stdout + k.stderr)
    for m in re.finditer(r'^(?:e: )?(?:file://)?(/?[^:\n]+\.kts?):(\d+):(\d+):? (?:error: )?(.*)$', k.stdout + k.stderr, re.M):
        errors[os.path.join('/', m.group(1))].append('%s:%s: %s' % (m.group(2), m.group(3), m.group(4)))
    check(k, errors, 'kotlinc')
    kept = [f for f in kotlin if f not in errors]
    for _ in range(15 if partial and k.returncode != 0 else 0):
        # kotlinc writes no class when any file fails: compile the clean Kotlin files again, without the ones that
        # fail for want of a failing file, so that Java sees the Kotlin classes that do compile
        open(args, 'w').write('\n'.join(plugins + ['-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-d', kout,
                                         '-classpath', classpath] + kept + java))
        again = subprocess.run(['java', '-Xmx6g', '-cp', kotlin_classpath(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                                '@' + args], capture_output=True, text=True, cwd='/')
        if again.returncode == 0:
            break
        failed = {os.path.join('/', m.group(1)) for m in re.finditer(r'^(?:e: )?(?:file://)?(/?[^:\n]+\.kts?):\d+:\d+',
                                                                     again.stdout + again.stderr, re.M)}
        if not failed & set(kept):
            break
        kept = [f for f in kept if f not in failed]

    open(jargs, 'w').write('\n'.join(['-nowarn', '-Xlint:none', '-proc:none', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                                      '--release', '17', '-d', jout, '-cp',
                                      os.pathsep.join([kout] + ([built] if built else []) + [classpath])] + java))
    j = subprocess.run(['javac', '-J-Xmx5g', '@' + jargs], capture_output=True, text=True)
    open(os.path.join(out, 'javac.log'), 'w').write(j.stdout + j.stderr)
    for m in re.finditer(r'^(/[^:\n]+\.java):(\d+): error: (.*)\n(?:.*\n.*\n(  symbol: .*)\n(?:  location: (.*)\n)?)?',
                         j.stdout + j.stderr, re.M):
        detail = ' [%s%s]' % (m.group(4).strip(), ' in ' + m.group(5) if m.group(5) else '') if m.group(4) else ''
        errors[m.group(1)].append('%s: %s%s' % (m.group(2), m.group(3), detail))
    check(j, errors, 'javac')
    if partial:  # the Kotlin classes that compiled, for quick javac checks: -cp ...:target/errors/kotlin-classes
        subprocess.run(['rm', '-rf', os.path.join(out, 'kotlin-classes')])
        os.rename(kout, os.path.join(out, 'kotlin-classes')) if os.path.isdir(kout) else None
    subprocess.run(['rm', '-rf', work])
    slot.close()

    return errors, k.returncode == 0


def main():
    cp_path = os.path.join(target, 'classpath.txt')
    if not os.path.exists(cp_path):
        sys.exit('run the build first (mvn -q -DskipTests install): target/classpath.txt is missing')
    classpath = open(cp_path).read().strip()
    roots = [src, os.path.join(root, 'stubs'), os.path.join(target, 'generated-sources', 'r')]
    java = [f for r in roots for f in files(r, ('.java',))]
    kotlin = [f for r in roots for f in files(r, ('.kt',))]
    errors, _ = compile_all(java, kotlin, classpath, os.path.join(target, 'classes'), partial=True)
    by_part = collections.defaultdict(dict)
    for f, msgs in errors.items():
        by_part[part(f)][f] = msgs
    wanted = sys.argv[1:]
    print('errors by part (files with errors / errors):')
    for p in ('core', 'modules-a', 'modules-b', 'star', 'app', 'libs', 'stubs', 'other'):
        by_part.setdefault(p, {})
    for p in sorted(by_part):
        print('  %-10s %5d files %7d errors' % (p, len(by_part[p]), sum(len(v) for v in by_part[p].values())))
        with open(os.path.join(out, p + '.txt'), 'w') as f:
            for name in sorted(by_part[p]):
                f.write('%s (%d)\n' % (os.path.relpath(name, root), len(by_part[p][name])))
                f.writelines('    %s\n' % msg for msg in by_part[p][name])
    for p in wanted:
        print('\n%s, by file:' % p)
        for name in sorted(by_part.get(p, {}), key=lambda n: -len(by_part[p][n])):
            print('  %5d %s' % (len(by_part[p][name]), os.path.relpath(name, root)))
    print('\nfull lists: %s/<part>.txt' % os.path.relpath(out, os.getcwd()))


if __name__ == '__main__':
    main()
