#!/usr/bin/env python3
"""Keeps excluded-sources.txt to what does not compile: drops the "not yet joined" entries, then
compiles (mvn -B -o compile) and puts each file that fails back as "not yet joined", until the
build compiles. Entries with any other reason stay. Run from the project root:
    python3 tools/bring-in.py
"""
import os, re, subprocess

root = os.getcwd()
lst = os.path.join(root, 'excluded-sources.txt')
java = os.path.join(root, 'src/main/java')


def entries():
    head, out = [], {}
    for line in open(lst).read().splitlines():
        if line.startswith('#') or not line.strip():
            head.append(line)
            continue
        path, _, why = line.partition('#')
        out[path.strip()] = why.strip()
    return head, out


def write(head, files):
    # one line a file, then folders whose files are all out for one reason fold back
    folders = {}
    for path, why in files.items():
        parts = path.split('/')
        for i in range(1, len(parts)):
            folders.setdefault('/'.join(parts[:i]) + '/', set()).add(why)
    every = {}
    for d, _, fs in os.walk(java):
        rel = os.path.relpath(d, java)
        for f in fs:
            p = f if rel == '.' else rel + '/' + f
            parts = p.split('/')
            for i in range(1, len(parts)):
                every.setdefault('/'.join(parts[:i]) + '/', []).append(p)
    whole = sorted((d for d, ps in every.items()
                    if all(p in files for p in ps) and len({files[p] for p in ps}) == 1), key=len)
    kept, lines = [], []
    for d in whole:
        if not any(d.startswith(k) for k in kept):
            kept.append(d)
            lines.append((d, files[every[d][0]]))
    lines += [(p, w) for p, w in files.items() if not any(p.startswith(k) for k in kept)]
    open(lst, 'w').write('\n'.join(head + [f'{p}  # {w}' for p, w in sorted(lines)]) + '\n')


head, ent = entries()
files = {}
for d, _, fs in os.walk(java):
    rel = os.path.relpath(d, java)
    for f in fs:
        p = f if rel == '.' else rel + '/' + f
        q, why = p, ent.get(p)
        while why is None and '/' in q:
            q = q[:q.rfind('/')]
            why = ent.get(q + '/')
        if why is not None and why != 'not yet joined':
            files[p] = why
while True:
    write(head, files)
    log = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True).stdout
    errors = [l for l in log.splitlines() if l.startswith('[ERROR]') and 'target/sources/main/' in l]
    failed = set(re.findall(r'target/sources/main/(\S+?\.(?:kt|java))', '\n'.join(errors)))
    print(f'{len(errors)} errors in {len(failed)} files')
    if not failed:
        break
    stubs = [f for f in failed if not os.path.exists(os.path.join(java, f))]
    if stubs:
        raise SystemExit('errors in stubs/: ' + ', '.join(sorted(stubs)))
    files.update({f: 'not yet joined' for f in failed})
