// shows the block whose lang is the page's ?language= (CN, TW or EN; EN when absent) and hides the others
var m = /language=(\w+)/.exec(location.search), lang = m && /^(CN|TW|EN)$/.test(m[1]) ? m[1] : "EN";
document.querySelectorAll("div[lang]").forEach(function (d) { if (d.lang !== lang) d.style.display = "none"; });
