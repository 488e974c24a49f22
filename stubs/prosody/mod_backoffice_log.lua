-- Part of the XMPP host stand-in (stubs/prosody): what the chat back office learns from its XMPP host. Each message
-- with a body that a client of this host sends (one-to-one, or to a group's or a visitor's room), each invitation
-- into a room and each session that binds or ends is appended as one JSON line to <data_path>/backoffice.jsonl,
-- which the server stand-in (stubs/devserver, Xmpp.log) reads to answer the chat history and which sessions are online.
local json = require "util.json";
local jid_bare = require "util.jid".bare;
local now = require "util.time".now;

local file = prosody.paths.data .. "/backoffice.jsonl";

local function keep(entry)
	entry.time = math.floor(now() * 1000);
	local f = io.open(file, "a");
	if f then
		f:write(json.encode(entry), "\n");
		f:close();
	end
end

local function message(event)
	local stanza = event.stanza;
	local from = jid_bare(stanza.attr.from or event.origin.full_jid);
	local x = stanza:get_child("x", "http://jabber.org/protocol/muc#user");
	local invite = x and x:get_child("invite");
	if invite then -- someone asked into a room; the reason says what for (a visitor's chat names its chatID)
		keep({ invite = jid_bare(stanza.attr.to); to = jid_bare(invite.attr.to); from = from; reason = invite:get_child_text("reason") });
	end
	local body = stanza:get_child_text("body");
	if not body then return; end
	local ec, props = nil, {};
	for _, tag in ipairs(stanza.tags) do -- the app's own extension: <ec xmlns="echat:ec:..." .../>
		if tag.name == "ec" and (tag.attr.xmlns or ""):match("^echat:ec:") then ec = ec or tag; end
	end
	local p = stanza:get_child("properties", "http://www.jivesoftware.com/xmlns/xmpp/properties");
	for prop in (p and p:childtags("property") or function () end) do
		props[prop:get_child_text("name") or ""] = prop:get_child_text("value");
	end
	keep({ id = stanza.attr.id; from = from; to = jid_bare(stanza.attr.to or event.origin.username .. "@" .. module.host);
		type = stanza.attr.type; body = body; ext = ec and ec.attr or nil; props = next(props) and props or nil });
end

module:hook("pre-message/bare", message, 1);
module:hook("pre-message/full", message, 1);
module:hook("resource-bind", function (event) keep({ session = event.session.full_jid; online = true }); end);
module:hook("resource-unbind", function (event) keep({ session = event.session.full_jid; online = false }); end);
-- a host that (re)starts has no session online
keep({ session = "*"; online = false });
