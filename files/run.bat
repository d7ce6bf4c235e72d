@echo off
java -Xmx512m -jar Java.jar
