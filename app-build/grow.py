"""Grows sources.txt, the list of the project's files in the build: takes the files listed now plus the candidates
(the files or folders given, under src/main/java; with none, every file that the last whole-tree report, errors.py,
found no error in), compiles them with stubs/ and R, drops the files with errors, and repeats until all compile.
Writes the result to sources.txt and prints what was added and dropped; target/grow-dropped.txt says why each
candidate stayed out (first error, in drop order: the first ones are the roots).
Usage: python3 app-build/grow.py [path ...]"""
import os, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from errors import root, src, target, out, files, compile_all

here = os.path.dirname(os.path.abspath(__file__))
listing = os.path.join(here, 'sources.txt')


def main():
    listed = {os.path.join(src, l.strip()) for l in open(listing) if l.strip() and not l.startswith('#')}
    listed = {f for f in listed if os.path.exists(f)}
    candidates = set()
    if sys.argv[1:]:
        for a in sys.argv[1:]:
            a = os.path.abspath(a)
            candidates |= set(files(a, ('.java', '.kt'))) if os.path.isdir(a) else {a}
    else:
        flagged = set()
        for name in os.listdir(out):
            if name.endswith('.txt') and not name.startswith('kotlinc'):
                flagged |= {os.path.join(root, l.split(' (')[0]) for l in open(os.path.join(out, name))
                            if not l.startswith(' ')}
        candidates = set(files(src, ('.java', '.kt'))) - flagged
    candidates = {f for f in candidates if f.startswith(src + os.sep)}
    current = listed | candidates
    classpath = open(os.path.join(target, 'classpath.txt')).read().strip()
    extra = [os.path.join(root, 'stubs'), os.path.join(target, 'generated-sources', 'r')]
    extra_java = [f for r in extra for f in files(r, ('.java',))]
    extra_kotlin = [f for r in extra for f in files(r, ('.kt',))]
    dropped = {}
    while True:
        java = sorted(f for f in current if f.endswith('.java')) + extra_java
        kotlin = sorted(f for f in current if f.endswith('.kt')) + extra_kotlin
        errors, kotlin_ok = compile_all(java, kotlin, classpath, None)
        bad = {f for f in errors if f in current and (kotlin_ok or f.endswith('.kt'))}
        outside = [f for f in errors if f not in current]
        if outside:
            print('errors outside the list (stubs/ or R), fix these first:')
            for f in outside:
                print('  %s: %s' % (os.path.relpath(f, root), errors[f][0]))
            sys.exit(1)
        if not bad:
            break
        for f in bad:
            dropped[f] = errors[f][0]
        current -= bad
        print('dropped %d files, %d left' % (len(bad), len(current)))
    with open(listing, 'w') as f:
        f.write(''.join(os.path.relpath(p, src) + '\n' for p in sorted(current)))
    print('list: %d files (%d before); added %d; dropped from the list: %d' % (
        len(current), len(listed), len(current - listed), len(listed - current)))
    for f in sorted(listed - current):
        print('  dropped %s: %s' % (os.path.relpath(f, root), dropped.get(f)))
    with open(os.path.join(target, 'grow-dropped.txt'), 'w') as f:  # why each candidate stayed out, in drop order
        f.writelines('%s: %s\n' % (os.path.relpath(p, root), why) for p, why in dropped.items())


if __name__ == '__main__':
    main()
