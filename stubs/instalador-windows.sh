#!/bin/sh
# SUBSTITUTO (stub) do Windows: inicia o instalador sobre um Windows substituto. Execute-o na pasta da
# mídia de instalação, depois de "mvn package". O disco C: substituto fica em $DISCO_WINDOWS/C:
# (/tmp/sgp-windows/C: se não informado), com ProgramData, Program Files e Windows; os comandos do
# Windows (stubs/windows) registram o que recebem em C:/comandos.log.
aqui=$(cd "$(dirname "$0")" && pwd)
disco="${DISCO_WINDOWS:-/tmp/sgp-windows}/C:"
export ProgramData="$disco/ProgramData" ProgramFiles="$disco/Program Files" windir="$disco/Windows"
mkdir -p "$ProgramData" "$ProgramFiles" "$windir/inf"
# no Windows "Program Files\SGP" e "Program Files/SGP" são a mesma pasta: aqui, um link
ln -sfn "$ProgramFiles\\SGP" "$ProgramFiles/SGP"
export PATH="$aqui/windows:$PATH" XDG_DATA_DIRS="$aqui/navegador:${XDG_DATA_DIRS:-/usr/share}"
# o navegador (botão Documentação) é aberto pelo GVfs, que precisa de uma sessão D-Bus
command -v dbus-run-session > /dev/null && sessao="dbus-run-session --"
exec $sessao java -cp "$aqui"/../target/instalador-sgp-*.jar HospedeiroWindows "$@"
