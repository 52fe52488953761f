# Small mechanical fixes that Debian's aapt (v1) needs on the unpacked libraries' res (not the project's).
import pathlib, re, sys
for f in pathlib.Path(sys.argv[1]).glob('*/res/*/*.xml'):
    s = t = f.read_text(encoding='utf-8')
    if f.parent.name.startswith('values'):
        s = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), s)
        s = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
        def dedupe(m):
            seen = set()
            def one(a):
                name = a.group(1)
                if name in seen: return ''
                seen.add(name); return a.group(0)
            return re.sub(r'<attr [^>]*?name="([^"]*)"[^>]*?(?:/>|>.*?</attr>)', one, m.group(0), flags=re.S)
        s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
    else:
        s = s.replace('"@id/', '"@+id/')
    if s != t: f.write_text(s, encoding='utf-8')
