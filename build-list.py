#!/usr/bin/env python3
"""Largest set of src/main/java files that compiles on its own (drops erroring files until none err).
Usage: build-list.py [--write] [--keep FILE...]   run from a checkout after `mvn -q generate-sources` (or a test-compile).
--write rewrites the pom's excludes list. Prints the erroring files of the first round by count with --report."""
import glob, os, re, subprocess, sys, tempfile, collections
root = subprocess.run(['git','rev-parse','--show-toplevel'],stdout=subprocess.PIPE,text=True).stdout.strip()
os.chdir(root)
if not os.path.exists('target/cp.txt') or os.path.getmtime('target/cp.txt') < os.path.getmtime('pom.xml'):
    subprocess.run(['mvn','-q','-B','dependency:build-classpath','-Dmdep.outputFile=target/cp.txt','-Dmdep.includeScope=compile'],check=True)
cp = [p for p in open('target/cp.txt').read().strip().split(':') if p.endswith('.jar')]
cp += glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar')
base = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
extra = glob.glob('target/generated-sources/r/**/*.java', recursive=True) + glob.glob('stubs/android/**/*.java', recursive=True)
files = [f for f in base if '/com/quateto/gsa2/sds/' not in f]
out = tempfile.mkdtemp()
first = None
rnd = 0
while True:
    rnd += 1
    with open(out+'/args','w') as a: a.write('\n'.join(files+extra))
    r = subprocess.run(['javac','-d',out+'/c','-cp',':'.join(cp),'-proc:none','-implicit:none','-nowarn','-encoding','UTF-8',
                        '-XDshould-stop.ifError=FLOW','-Xmaxerrs','1000000','@'+out+'/args'],stdout=subprocess.PIPE,stderr=subprocess.STDOUT,text=True)
    errs = collections.Counter(m for m in re.findall(r'^(\S+\.java):\d+: error', r.stdout, re.M))
    if first is None: first = (errs, r.stdout)
    bad = {os.path.relpath(os.path.abspath(f)) for f in errs}
    badextra = [f for f in bad if not f.startswith('src/main/java/')]
    if badextra:
        print('errors outside src/main/java:', badextra); print(r.stdout[-5000:]); sys.exit(2)
    print(f'round {rnd}: {len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if "--rounds" in sys.argv: print(rnd, sorted(bad), file=sys.stderr)
    if not bad: break
    files = [f for f in files if f not in bad]
built = set(files)
print(f'builds: {len(built)} of {len(base)}')
# tests: the largest set of src/test/java files that compiles against the built set
if not os.path.exists('target/cp-test.txt') or os.path.getmtime('target/cp-test.txt') < os.path.getmtime('pom.xml'):
    subprocess.run(['mvn','-q','-B','dependency:build-classpath','-Dmdep.outputFile=target/cp-test.txt','-Dmdep.includeScope=test'],check=True)
tcp = [p for p in open('target/cp-test.txt').read().strip().split(':') if p.endswith('.jar')] + glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar') + glob.glob('target/aar-test/*/classes.jar')
tbase = sorted(glob.glob('src/test/java/**/*.java', recursive=True))
tfiles = list(tbase)
textra = glob.glob('stubs/server/**/*.java', recursive=True)
while True:
    with open(out+'/targs','w') as a: a.write('\n'.join(tfiles+textra))
    r = subprocess.run(['javac','-d',out+'/t','-cp',':'.join([out+'/c']+tcp),'-proc:none','-implicit:none','-nowarn','-encoding','UTF-8',
                        '-XDshould-stop.ifError=FLOW','-Xmaxerrs','1000000','@'+out+'/targs'],stdout=subprocess.PIPE,stderr=subprocess.STDOUT,text=True)
    bad = {os.path.relpath(os.path.abspath(f)) for f in re.findall(r'^(\S+\.java):\d+: error', r.stdout, re.M)}
    if any(not f.startswith('src/test/java/') for f in bad):
        print('errors outside src/test/java:'); print(r.stdout[-5000:]); sys.exit(2)
    if not bad: break
    print('test files left out:', sorted(bad), file=sys.stderr)
    tfiles = [f for f in tfiles if f not in bad]
print(f'tests build: {len(tfiles)} of {len(tbase)}')
if '--report' in sys.argv:
    open(out+'/first.log','w').write(first[1]); print('first round log:', out+'/first.log')
if '--write' in sys.argv:
    pom = open('pom.xml').read()
    ex = ''.join(f'            <exclude>{f[len("src/main/java/"):]}</exclude>\n' for f in base if f not in built)
    pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1)+ex.rstrip('\n')+m.group(2), pom, flags=re.S)
    tex = ''.join(f'            <testExclude>{f[len("src/test/java/"):]}</testExclude>\n' for f in tbase if f not in tfiles)
    pom = re.sub(r'(<testExcludes>\n).*?(\s*</testExcludes>)', lambda m: m.group(1)+tex.rstrip('\n')+m.group(2), pom, flags=re.S)
    open('pom.xml','w').write(pom)
    print('pom excludes written')
