#!/bin/bash -e
command -v aapt||{ apt-get update;apt-get install -y aapt;}
npm install
mvn -q dependency:copy-dependencies
t=target;d=$t/dependency;c=node_modules/@capacitor/android/capacitor/src/main;g=$t/gen;a=$t/aar
mkdir -p $g $a
for f in $d/*.aar;do x=$a/${f##*/};unzip -qo $f -d $x;unzip -qo $x/classes.jar -d $t/classes;done
sed -i 's/<id \(name="[^"]*"\) *\/>/<item type="id" \1\/>/' $a/*/res/values/values.xml
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml -I $d/android-all*.jar $(printf ' -S %s' src/main/res $c/res $a/*/res) -A src/main/assets -A $c/assets -J $g --custom-package com.getcapacitor.android --extra-packages $(grep -ho 'package="[^"]*' $a/*/AndroidManifest.xml|cut -c10-|paste -sd:) -F $t/app.apk
javac -d $t/classes -cp "$t/classes:$d/*" $(find $g $c/java -name *.java)
mvn -q test
