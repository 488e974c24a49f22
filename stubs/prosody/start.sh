#!/bin/bash
# Starts the chat XMPP host stand-in (Prosody, host openfire-test, c2s 127.0.0.1:5222) if it is not running.
# Usage: stubs/prosody/start.sh [stop]   Data, log and pid file under $PROSODY_RUN (default /tmp/devserver-prosody).
[ -z "$BASH_VERSION" ] && exec bash "$0" "$@"
DIR=$(cd "$(dirname "$0")" && pwd)
RUN=${PROSODY_RUN:-/tmp/devserver-prosody}
export PROSODY_RUN="$RUN"
CFG="$DIR/prosody.cfg.lua"
PID="$RUN/prosody.pid"
if [ "$1" = stop ]; then
  [ -f "$PID" ] && kill "$(cat "$PID")" 2>/dev/null; rm -f "$PID"; exit 0
fi
if [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null; then echo "prosody running (pid $(cat "$PID"))"; exit 0; fi
mkdir -p "$RUN/data"
prosody --config "$CFG" -D || { cat "$RUN/prosody.err" 2>/dev/null; exit 1; }
i=0; while [ $i -lt 50 ]; do
  if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then echo "prosody up on 127.0.0.1:5222 (pid $(cat "$PID" 2>/dev/null))"; exit 0; fi
  sleep 0.2; i=$((i+1))
done
echo "prosody did not come up; see $RUN/prosody.log" >&2; exit 1
