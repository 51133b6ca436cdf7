#!/usr/bin/env python3
"""Stand-in for the app's web service, which can't be had here (Python 3 standard library).

Serves App_admin/webservices/get_whatsapp_group_list.php ({"result": categories, "data": groups},
the groups narrowed to the category in the Status parameter when given) and
App_admin/webservices/get_package.php ({"data": apps}) from a JSON file on 127.0.0.1.

Usage: python3 stubs/webservice.py stubs/groups.json [port]
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

PREFIX = "/App_admin/webservices/"


def as_strings(rows):
    return [{key: str(value) for key, value in row.items()} for row in rows]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path == PREFIX + "get_whatsapp_group_list.php":
            groups = DATA["groups"]
            status = parse_qs(url.query).get("Status")
            if status:
                groups = [g for g in groups if g["category"].lower() == status[0].lower()]
            body = {"result": as_strings(DATA["categories"]), "data": as_strings(groups)}
        elif url.path == PREFIX + "get_package.php":
            body = {"data": as_strings(DATA["apps"])}
        else:
            self.send_error(404)
            return
        payload = json.dumps(body).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == "__main__":
    with open(sys.argv[1], encoding="utf-8") as data_file:
        DATA = json.load(data_file)
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8000
    print("serving %s on http://127.0.0.1:%d" % (sys.argv[1], port), flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
