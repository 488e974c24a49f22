-- Stand-in for the chat XMPP host (the app names it openfire-test): Debian's Prosody on loopback.
-- Started by stubs/prosody/start.sh; data and pid under $PROSODY_RUN (default /tmp/devserver-prosody).
local run = os.getenv("PROSODY_RUN") or "/tmp/devserver-prosody"
data_path = run .. "/data"
pidfile = run .. "/prosody.pid"
run_as_root = true
certificates = run .. "/certs"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = { }
component_ports = { }
http_ports = { }
https_ports = { }
admins = { }
modules_enabled = { "roster"; "saslauth"; "legacyauth"; "disco"; "private"; "vcard_legacy"; "ping"; "time"; "version"; "offline"; "register"; "posix"; "backoffice_log" }
-- mod_backoffice_log.lua beside this file: the back office's log of messages and sessions
plugin_paths = { (debug.getinfo(1, "S").source:match("^@(.*)/[^/]*$")) }
modules_disabled = { "tls"; "s2s"; "dialback"; "smacks"; "limits" }
-- Smack 3.2.1 signs in with SASL PLAIN (or legacy iq:auth) on a plain socket: allowed here, on loopback only.
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = true
min_seconds_between_registrations = 0
storage = "internal"
log = { info = run .. "/prosody.log"; error = run .. "/prosody.err" }

VirtualHost "openfire-test"

Component "conference.openfire-test" "muc"
	restrict_room_creation = false
	muc_room_locking = false
	muc_room_default_public = true
