#!/bin/sh
# Maven can't put an AAR on the classpath: installs each needed AAR's classes.jar as the plain jar local.aar:NAME.
set -e
mkdir -p target/aars
for gav in com.facebook.react:react-android:0.73.6:aar:release com.facebook.fresco:fbcore:3.1.3:aar \
        io.reactivex.rxjava2:rxandroid:2.1.1:aar com.android.support:recyclerview-v7:28.0.0:aar \
        com.android.support:support-compat:28.0.0:aar androidx.test:monitor:1.8.0:aar; do
    name=$(echo "$gav" | cut -d: -f2) version=$(echo "$gav" | cut -d: -f3)
    mvn -q dependency:copy -Dartifact="$gav" -DoutputDirectory=target/aars -Dmdep.stripClassifier=true
    unzip -o -q -d "target/aars/$name" "target/aars/$name-$version.aar" classes.jar
    mvn -q install:install-file -Dfile="target/aars/$name/classes.jar" -DgroupId=local.aar \
        -DartifactId="$name" -Dversion="$version" -Dpackaging=jar
done
