#!/usr/bin/env python3
"""Builds the datadb asset (src/main/assets/datadb) from the tab-separated tables beside this file.

Each <table>.tsv names its columns on its first line. A column written *name holds text that the app
reads through GameDataStore.decryptWithAltKey: it is stored encrypted the way that method decrypts
(AES/CBC/PKCS7, key = SHA-256 of ScoreFormatter.suffix, CryptoUtils.ivBytes, Base64 without wraps).
A column written name:INTEGER is stored as a number; the others are plain text.
Run: python3 tools/datadb/make.py   (needs the 'cryptography' package)
"""
import base64, glob, hashlib, os, sqlite3
from cryptography.hazmat.primitives import padding
from cryptography.hazmat.primitives.ciphers import Cipher, algorithms, modes

SUFFIX = "pasatiempos-datos"   # ScoreFormatter.suffix, set by SplashActivity
IV = bytes(16)                 # CryptoUtils.ivBytes

def encrypt(text):
    padder = padding.PKCS7(128).padder()
    data = padder.update(text.encode("utf-8")) + padder.finalize()
    enc = Cipher(algorithms.AES(hashlib.sha256(SUFFIX.encode("utf-8")).digest()), modes.CBC(IV)).encryptor()
    return base64.b64encode(enc.update(data) + enc.finalize()).decode("ascii")

here = os.path.dirname(os.path.abspath(__file__))
out = os.path.join(here, "..", "..", "src", "main", "assets", "datadb")
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
for path in sorted(glob.glob(os.path.join(here, "*.tsv"))):
    table = os.path.splitext(os.path.basename(path))[0]
    with open(path, encoding="utf-8") as f:
        lines = [l.rstrip("\n") for l in f if l.strip()]
    cols = lines[0].split("\t")
    names = [c.lstrip("*").split(":")[0] for c in cols]
    types = ["INTEGER" if c.endswith(":INTEGER") else "TEXT" for c in cols]
    db.execute("CREATE TABLE %s (%s)" % (table, ", ".join("%s %s" % nt for nt in zip(names, types))))
    for line in lines[1:]:
        vals = line.split("\t")
        row = [encrypt(v) if c.startswith("*") else (int(v) if t == "INTEGER" else v)
               for c, t, v in zip(cols, types, vals)]
        db.execute("INSERT INTO %s VALUES (%s)" % (table, ",".join("?" * len(row))), row)
db.commit()
db.close()
