#!/usr/bin/env python3
"""Helper for bumping versions (not part of the build).
Walks AndroidX POMs on Maven Central the way Gradle's module metadata would:
a KMP root name (e.g. androidx.lifecycle:lifecycle-viewmodel) is replaced by
its -android/-jvm variant, the highest requested version wins, and versions
are aligned inside a group when the group serves that version for the
artifact (Gradle's group constraints). Prints a flattened <dependency> list
(each entry with <exclusions>*:*</exclusions>) to paste into pom.xml.
usage: python3 tools/gen-androidx-deps.py tools/androidx-roots.txt > block.xml
       (lines "main g:a:v" / "test g:a:v"; or args main=g:a:v,... test=g:a:v,...)
then replace the block between the BEGIN/END generated markers in pom.xml."""
import re, sys, os, glob, shutil, zipfile, functools, urllib.request, xml.etree.ElementTree as ET
def central():
    """The central repository's base URL, read from the super POM of the Maven on PATH."""
    home = os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('mvn'))))
    for jar in glob.glob(home + '/lib/maven-model-builder*.jar'):
        with zipfile.ZipFile(jar) as z:
            t = z.read('org/apache/maven/model/pom-4.0.0.xml').decode()
            return re.search(r'<url>(https?://[^<]+)</url>', t).group(1).rstrip('/') + '/'
C=central()
NS='{http://maven.apache.org/POM/4.0.0}'
CRAWL=('androidx.','com.google.accompanist','io.coil-kt','com.google.android.gms','com.google.firebase','com.google.android.exoplayer','com.google.android.datatransport','com.microsoft.appcenter','com.adjust.sdk','com.mixpanel.android','com.clevertap.android','com.applovin','io.noties.markwon','com.android.installreferrer','dev.chrisbanes')
# groups whose Gradle metadata keeps all modules on one version
ALIGN=('androidx.compose.','androidx.lifecycle','androidx.activity','androidx.navigation','androidx.savedstate',
       'androidx.datastore','androidx.paging','androidx.media3','androidx.emoji2','androidx.collection',
       'androidx.core','androidx.window','androidx.appcompat','androidx.arch.core','androidx.fragment','androidx.concurrent')
# left to the pom's own explicit entries
SKIP_EXT=('org.jetbrains.kotlin:','org.jetbrains.kotlinx:kotlinx-coroutines-core','org.jetbrains.kotlinx:kotlinx-serialization','junit:junit')
# versions left to a BOM imported in the pom
BOM_EXT=('org.jetbrains.kotlinx:kotlinx-coroutines-',)
@functools.lru_cache(None)
def get(url):
    try:
        with urllib.request.urlopen(url, timeout=60) as r: return r.read().decode('utf-8','replace')
    except Exception: return None
@functools.lru_cache(None)
def versions(g,a):
    t=get(C+g.replace('.','/')+'/'+a+'/maven-metadata.xml')
    return re.findall(r'<version>([^<]+)</version>',t) if t else []
def vkey(v): return [(1,int(p)) if p.isdigit() else (0,p) for p in re.split(r'[.-]',v)]
def stable(v): return not re.search(r'alpha|beta|rc|dev|eap',v,re.I)
@functools.lru_cache(None)
def pominfo(g,a,v):
    t=get(f'{C}{g.replace(".","/")}/{a}/{v}/{a}-{v}.pom')
    if t is None: return None
    r=ET.fromstring(t.encode())
    pk=r.find(NS+'packaging'); pk=pk.text if pk is not None else 'jar'
    out=[]
    ds=r.find(NS+'dependencies')
    for d in (ds.findall(NS+'dependency') if ds is not None else []):
        f=lambda n: (d.find(NS+n).text if d.find(NS+n) is not None else None)
        sc=f('scope') or 'compile'
        if sc not in ('compile','runtime') or f('optional')=='true': continue
        dv=f('version')
        if dv: dv=dv.strip('[]()').split(',')[0]
        out.append((f('groupId'),f('artifactId'),dv))
    return pk,out
def crawled(g): return g.startswith(CRAWL)
def variant(g,a):
    if not g.startswith('androidx.') or a.endswith(('-android','-jvm')): return a
    for suf in ('-android','-jvm'):
        if versions(g,a+suf): return a+suf
    return a
def closure(roots):
    seen={}
    q=[tuple(x.split(':')) for x in roots]
    while q:
        g,a,v=q.pop()
        if v is None: continue
        if not crawled(g):
            seen.setdefault((g,a),set()).add(v); continue
        a=variant(g,a)
        if v in seen.get((g,a),()): continue
        seen.setdefault((g,a),set()).add(v)
        info=pominfo(g,a,v)
        if info is None:  # requested version not served: continue from the nearest served one above
            up=[x for x in versions(g,a) if stable(x) and vkey(x)>vkey(v)]
            if up: q.append((g,a,min(up,key=vkey)))
            else: print(f'<!-- WARNING no POM for {g}:{a}:{v} -->',file=sys.stderr)
            continue
        for dg,da,dv in info[1]: q.append((dg,da,dv))
    return seen
def choose(seen):
    pick={}
    for (g,a),vs in seen.items():
        mx=max(vs,key=vkey)
        if crawled(g):
            served=versions(g,a)
            if mx not in served:
                up=[x for x in served if stable(x) and vkey(x)>vkey(mx)]
                mx=min(up,key=vkey) if up else mx
        pick[(g,a)]=mx
    # group alignment (Gradle constraints): raise to the group's max where served
    groups={}
    for (g,a),v in pick.items():
        if g.startswith(ALIGN): groups.setdefault(g,[]).append(v)
    for (g,a),v in list(pick.items()):
        if g in groups:
            gm=max(groups[g],key=vkey)
            if vkey(gm)>vkey(v) and gm in versions(g,a): pick[(g,a)]=gm
    return pick
def emit(pick, scope, skip=()):
    lines=[]
    for (g,a),v in sorted(pick.items()):
        if (g,a) in skip: continue
        if crawled(g):
            pk=pominfo(g,a,v)[0]
            typ='<type>aar</type>' if pk=='aar' else ''
            ex='<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
            sc=f'<scope>{scope}</scope>' if scope!='compile' else ''
            lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{sc}{ex}</dependency>')
        elif not f'{g}:{a}'.startswith(SKIP_EXT):
            if a.endswith('-jvm') and (g,a[:-4]) in pick: continue   # the KMP root brings its -jvm itself
            sc=f'<scope>{scope}</scope>' if scope!='compile' else ''
            ver='' if f'{g}:{a}'.startswith(BOM_EXT) else f'<version>{v}</version>'
            lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>{ver}{sc}</dependency>')
    return '\n'.join(lines)
if len(sys.argv)==2 and '=' not in sys.argv[1]:
    args={'main':[], 'test':[]}
    for line in open(sys.argv[1]):
        line=line.split('#')[0].split()
        if len(line)==2: args[line[0]].append(line[1])
    args={k:','.join(v) for k,v in args.items()}
else:
    args=dict(x.split('=',1) for x in sys.argv[1:])
main=closure(args['main'].split(','))
test=closure(args['test'].split(',')) if args.get('test') else {}
union={k:set(v) for k,v in main.items()}
for k,vs in test.items(): union.setdefault(k,set()).update(vs)
up=choose(union)
print('    <!-- ===== BEGIN generated by tools/gen-androidx-deps.py (main) ===== -->')
print(emit({k:v for k,v in up.items() if k in main},'compile'))
print('    <!-- ===== generated (test only) ===== -->')
print(emit({k:v for k,v in up.items() if k not in main},'test'))
print('    <!-- ===== END generated ===== -->')
